package unnamed;

public enum DownloadStatus {
    // No download running: none started yet, or the last one failed.
    IDLE,
    DOWNLOADING,
    DOWNLOAD_COMPLETE
}
