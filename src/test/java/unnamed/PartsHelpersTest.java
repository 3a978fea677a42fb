/*
 * Four unrelated tests, each building a small helper directly and asserting on its fields or
 * output: locale tag parsing, a custom tabs service connection, a binary image field encoder, and
 * a runnable that completes a TaskCompletionSource.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsHelpersTest {
    @Test
    public void languageTagsKeepTheEmptyLastEntry() {
        // The trailing comma yields an empty tag, which is kept as Locale.ROOT, making three
        // entries.
        LocaleListCompat list = LocaleListCompat.forLanguageTags("en,fr,");
        assertEquals(3, ((PlatformLocaleList) list.impl).locales.size());
        assertEquals(LocaleListCompat.forLocales(Locale.ENGLISH, Locale.FRENCH, Locale.ROOT), list);
        // An empty string returns the shared EMPTY instance rather than a new list.
        assertSame(LocaleListCompat.EMPTY, LocaleListCompat.forLanguageTags(""));
    }

    @Test
    public void connectedServiceGivesClientWithApplicationContext() {
        TabsClient[] got = new TabsClient[1];
        CustomTabsConnection c = new CustomTabsConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, TabsClient client) {
                got[0] = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                got[0] = null;
            }
        };
        ComponentName name = new ComponentName("a", "a.S");
        Binder binder = new Binder();
        // Connecting before an application context has been set must throw.
        assertThrows(IllegalStateException.class, () -> c.onServiceConnected(name, binder));

        Context app = RuntimeEnvironment.getApplication();
        c.setApplicationContext(app);
        c.onServiceConnected(name, binder);
        assertSame(app, got[0].applicationContext);
        // A binder with no local interface is wrapped in a proxy that keeps it as remote.
        assertSame(binder, ((TabsServiceProxy) got[0].service).remote);
        TabsService local = () -> binder;
        // After attachInterface, the binder's local object is handed to the client directly, with
        // no proxy.
        binder.attachInterface(local, TabsService.DESCRIPTOR);
        c.onServiceConnected(name, binder);
        assertSame(local, got[0].service);
    }

    @Test
    public void binaryImageWritesFourFields() throws Exception {
        EncoderContext context = new EncoderContext();
        BinaryImageEncoder.instance.encode(new BinaryImageData(1, 2, "a", null), context);
        BinaryImageEncoder.instance.encode(new BinaryImageData(3, 4, "b", "ab"), context);
        // A null uuid prints as "null", and "ab" prints in Base64 as "YWI="; each record ends its
        // four fields with newlines.
        assertEquals("baseAddress=1\nsize=2\nname=a\nuuid=null\n"
                + "baseAddress=3\nsize=4\nname=b\nuuid=YWI=\n", context.out.toString());
    }

    @Test
    public void completionRunnableHandsExceptionsOn() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        RuntimeException failure = new IllegalArgumentException("x");
        new CompletionRunnable(source) {
            @Override
            public void performTask() {
                throw failure;
            }
        }.run();
        // An exception thrown by performTask is set on the task instead of escaping run().
        assertSame(failure, source.getTask().getException());
    }
}
