/*
 * Builds the coroutine dispatcher for the Android main thread once, when the class is first
 * loaded. The provider list holds a single AndroidDispatcherProvider, which is walked through a
 * one-shot sequence into a list, and the first provider found is used. If a provider exists and
 * the main Looper is available, the dispatcher posts to a Handler on that looper. Otherwise
 * Errors.illegalState is called with a message naming the problem, and mainDispatcher is left
 * null.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    /**
     * Null when either the provider or the main looper was missing during class loading.
     */
    public static final HandlerDispatcher mainDispatcher;

    static {
        Object factory = null;
        String s = null;
        // Reading a system property can throw SecurityException; in that case s stays null.
        try {
            s = System.getProperty("kotlinx.coroutines.fast.service.loader");
        }
        catch (SecurityException ex) {
            // The property can't be read; continue without it.
        }
        if (s != null) {
            Boolean.parseBoolean(s);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new AndroidDispatcherProvider[]{new AndroidDispatcherProvider()}).iterator();
        }
        catch (Throwable t) {
            // Any failure while building the provider list is rethrown as a
            // ServiceConfigurationError that keeps the cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        final IteratorSequence sequence = new IteratorSequence(iterator, 1);
        final Iterator iterator2 = SequenceUtils.toList(new OnceSequence(sequence)).iterator();
        // The first provider is taken; with the single entry above, that is always the
        // AndroidDispatcherProvider.
        if (iterator2.hasNext()) {
            factory = iterator2.next();
            if (iterator2.hasNext()) {
                ((AndroidDispatcherProvider)factory).getClass();
                do {
                    ((AndroidDispatcherProvider)iterator2.next()).getClass();
                } while (iterator2.hasNext());
            }
        }
        HandlerDispatcher dispatcher = null;
        if (factory != null) {
            // getMainLooper can return null where no main thread exists, and then no Handler can
            // be made.
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(Handlers.asHandler(mainLooper));
            }
            else {
                Errors.illegalState("The main looper is not available");
            }
        }
        else {
            Errors.illegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
