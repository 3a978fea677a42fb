/*
 * Contacts screen: onCreate inflates the list layout and posts ActionTask case 4 onto the list
 * view, and refreshList reads the display names from the contacts provider and shows them one per
 * row.
 */
package com.zalledex.ringtone;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ActionTask;
import unnamed.BaseActivity;

public class ChooseContactActivity extends BaseActivity {
    private ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        this.listView = this.findViewById(R.id.list_view);
        // View.post queues the task on the UI thread, so it runs after onCreate has returned.
        this.listView.post(new ActionTask(this, 4));
    }

    // Shows the display names of the device's contacts, sorted by name.
    public void refreshList() {
        ArrayList<String> names = new ArrayList<>();
        // The last query argument is the sort order, so the names come back ordered by display
        // name; try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                ContactsContract.Contacts.DISPLAY_NAME)) {
            while (cursor.moveToNext()) {
                // Column 0 is DISPLAY_NAME, the only column in the projection.
                names.add(cursor.getString(0));
            }
        }
        this.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
