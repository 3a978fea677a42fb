package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public final class MediaFileUtils {
    // The folders the user excluded from the music scan, keyed and valued by their path.
    public static HashMap<String, String> getExcludedFolders(Context context) {
        HashMap<String, String> folders = new HashMap<>();
        for (String path : AppUtils.getPreferences(context).getStringSet("excluded_folders", new HashSet<>())) {
            folders.put(path, path);
        }
        return folders;
    }
}
