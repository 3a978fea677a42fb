/*
 * Drives WorkProcessor with a direct executor and an in-memory WorkDatabase that holds three
 * specs, recording each listener call as the spec id, the generation and the reschedule flag.
 * CountingWorker counts its calls, remembers its runner and can start another token from inside a
 * run through static fields, which setUp resets before each test. The tests check that a stored
 * spec runs with its tags and extras, and that a thrown failure or a true result reports a
 * reschedule. They also check that starts for absent specs, for other generations or for work
 * already running do not run the worker again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WorkProcessorFlowTest {
    /**
     * The worker is stored by class name, so it reaches test state only through these static
     * fields.
     */
    static int runs;
    static WorkRunner last;
    static WorkProcessor processor;
    static StartToken startWhileRunning;
    final List<String> events = new ArrayList<>();

    // May start another token while running; fails or asks for a retry when tagged so.
    public static class CountingWorker implements Callable<Boolean> {
        final WorkRunner runner;
        public CountingWorker(WorkRunner runner) { this.runner = runner; }
        @Override public Boolean call() {
            runs++;
            last = runner;
            if (startWhileRunning != null) processor.startWork(startWhileRunning, null);
            if (runner.tags.contains("fail")) throw new IllegalStateException();
            // Returns true only for the retry tag; the listener then reports retry0=true, the same
            // flag that a throw gives as fail0=true.
            return runner.tags.contains("retry");
        }
    }

    @Before
    public void setUp() {
        runs = 0;
        startWhileRunning = null;
        // A direct executor runs each start to its end inside startWork.
        processor = new WorkProcessor(RuntimeEnvironment.getApplication(), new WorkConfiguration(Runnable::run), new WorkDatabase());
        // Each event reads like ok2=false: the spec id, then the generation, then the flag passed
        // to the listener.
        processor.listeners.add((id, again) -> events.add(id.workSpecId + id.generation + "=" + again));
        store("ok", 2, CountingWorker.class, "a");
        store("retry", 0, CountingWorker.class, "retry");
        store("fail", 0, CountingWorker.class, "fail");
    }

    void store(String id, int generation, Class<?> worker, String... tags) {
        // Tags are kept in the order given; ok is stored at generation 2, so only a start with
        // generation 2 matches it.
        processor.database.specsById.put(id, new WorkSpecEntry(id, generation, worker.getName(), Arrays.asList(tags)));
    }

    static void start(String id, int generation, RuntimeExtras extras) {
        processor.startWork(new StartToken(new WorkId(id, generation)), extras);
    }

    @Test
    public void storedSpecRunsOnceAndFailureOrRetryReschedules() {
        RuntimeExtras extras = new RuntimeExtras();
        extras.put("k", "v");
        // Extras passed at start reach the worker as runner.runtimeExtras.
        start("ok", 2, extras);
        assertEquals(1, runs);
        assertEquals("v", last.runtimeExtras.get("k"));
        assertEquals(Arrays.asList("a"), last.tags);
        start("fail", 0, null);
        start("retry", 0, null);
        assertEquals(Arrays.asList("ok2=false", "fail0=true", "retry0=true"), events);
    }

    @Test
    public void startsThatMustNotRunAndJoining() {
        // missing has no stored spec and ok1 has the wrong generation; both are reported at once
        // with false, and nothing runs.
        start("missing", 0, null);
        start("ok", 1, null);
        // A start of the running work with another generation is finished at once.
        startWhileRunning = new StartToken(new WorkId("ok", 3));
        // ok3 is finished during the run of ok2, so its event comes before ok2's own event.
        start("ok", 2, null);
        assertEquals(1, runs);
        assertEquals(Arrays.asList("missing0=false", "ok1=false", "ok3=false", "ok2=false"), events);
        // The same generation joins it; the second run shows the first was cleaned up.
        startWhileRunning = new StartToken(new WorkId("ok", 2));
        // Only one more event is recorded, so the joined start is not reported on its own.
        start("ok", 2, null);
        assertEquals(2, runs);
        assertEquals(5, events.size());
    }
}
