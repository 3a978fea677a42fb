/*
 * Starts one activity under Robolectric, runs its queued main-looper work, and prints its visible
 * view tree and any log messages tagged FirebaseAnalytics to standard output. The screen's class
 * name and data come from system properties. When the data is an existing file, its audio tags are
 * read with jaudiotagger and passed as string extras. print walks the decor view depth first,
 * indenting two spaces per level.
 */
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run example: starts the app under Robolectric (the Application from the manifest),
 * launches the launcher screen, or the screen named by -Dscreen with -Ddata (a file path or a URI)
 * as its intent data, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // Raises jaudiotagger's logger to WARNING so its info messages do not mix into the printed
        // dump.
        Logger.getLogger("org.jaudiotagger").setLevel(Level.WARNING);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Without -Dscreen the launcher activity is used.
        String screen = System.getProperty("screen", "com.zalledex.ringtone.ui.picker.MusicPickerActivity");
        String data = System.getProperty("data");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), screen);
        // An empty -Ddata counts as no data, so the intent then carries no data URI.
        if (data != null && !data.isEmpty()) {
            File file = new File(data);
            // The data is set even when it is not a local file, so a content URI passes through
            // unchanged; only an existing regular file also gets the tag extras.
            intent.setData(Uri.parse(data));
            if (file.isFile()) {
                // Fill in the extras that the app's own lists hand to an editor screen.
                AudioFile audio = AudioFileIO.read(file);
                // getTagOrCreateDefault gives a tag even for an untagged file, so the three
                // getFirst calls have something to read.
                Tag tag = audio.getTagOrCreateDefault();
                intent.putExtra("title", tag.getFirst(FieldKey.TITLE));
                intent.putExtra("artist", tag.getFirst(FieldKey.ARTIST));
                intent.putExtra("album", tag.getFirst(FieldKey.ALBUM));
                intent.putExtra("type", audio.getExt());
                // Sent as text with a unit, e.g. a 48213-byte file gives "48213 B".
                intent.putExtra("size", file.length() + " B");
                // Track length in whole seconds as text, e.g. "183 s".
                intent.putExtra("duration", audio.getAudioHeader().getTrackLength() + " s");
            }
        }
        // Class.forName fails for an unknown class name and asSubclass fails for a class that is
        // not an Activity, and either failure fails the test; setup() drives the activity from
        // create through resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        // Runs everything queued on the main looper, such as the View.post and Handler.post tasks
        // from onCreate, so the dump shows their effects.
        shadowOf(getMainLooper()).idle();
        // A screen that called finish() during startup is marked "(finished)".
        System.out.println("Screen: " + screen + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "");
        // Reads back what ShadowLog captured under this tag; with nothing logged under it, nothing
        // is printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            System.out.println("Analytics event: " + item.msg);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews and their subclasses, such as Button, get their text quoted.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only ids in the app's own resource package (0x7f) have entry names to look up, so
        // framework ids and ids from View.generateViewId are not printed.
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child is printed two spaces deeper than its parent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
