package com.zalledex.ringtone.myrecorder;

import android.os.StatFs;

import java.io.File;

public final class RecordingTimeLimit {
    // Sizes in the recording containers and on FAT32 cards are 32-bit.
    private static final long MAX_FILE_BYTES = 0xFFFFFFFFL;
    private final File file;
    private final long bytesPerSecond;
    // The nearer limit at the last timeRemaining(): 0 the free space, 1 the file size.
    public int state;

    public RecordingTimeLimit(File file, int bitRate) {
        this.file = file;
        this.bytesPerSecond = bitRate / 8;
    }

    public long timeRemaining() {
        long diskSeconds = new StatFs(file.getParent()).getAvailableBytes() / bytesPerSecond;
        long fileSeconds = (MAX_FILE_BYTES - file.length()) / bytesPerSecond;
        state = fileSeconds < diskSeconds ? 1 : 0;
        return Math.min(diskSeconds, fileSeconds);
    }
}
