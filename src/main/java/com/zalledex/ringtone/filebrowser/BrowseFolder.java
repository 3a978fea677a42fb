/*
 * Folder list screen: onCreate posts ActionTask case 3 onto the list view, and refreshList shows
 * the sorted names of the folders in the external storage root.
 */
package com.zalledex.ringtone.filebrowser;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalledex.ringtone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActionTask;
import unnamed.BaseActivity;

public class BrowseFolder extends BaseActivity {
    private ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        this.listView = this.findViewById(R.id.list_view);
        this.listView.post(new ActionTask(this, 3));
    }

    // Shows the names of the folders in the external storage root; files are left out.
    public void refreshList() {
        // The filter keeps directories only; null comes back when the root cannot be read.
        File[] folders = Environment.getExternalStorageDirectory().listFiles(File::isDirectory);
        ArrayList<String> names = new ArrayList<>();
        if (folders != null) {
            // Sorted by path with case-sensitive ordering, so "Music" comes before "alarms".
            Arrays.sort(folders);
            for (File folder : folders) {
                names.add(folder.getName());
            }
        }
        this.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
