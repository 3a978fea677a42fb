package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkProcessorFlowTest {
    static int runs;
    static WorkRunner last;
    static WorkProcessor processor;
    static StartToken startWhileRunning;
    final List<String> events = new ArrayList<>();

    // Counts its runs, may start another token while running, asks for a retry when tagged so.
    public static class CountingWorker implements Callable<Boolean> {
        final WorkRunner runner;
        public CountingWorker(WorkRunner runner) { this.runner = runner; }
        @Override public Boolean call() {
            runs++;
            last = runner;
            if (startWhileRunning != null) processor.startWork(startWhileRunning, null);
            return runner.tags.contains("retry");
        }
    }

    public static class FailingWorker implements Callable<Boolean> {
        public FailingWorker(WorkRunner runner) {}
        @Override public Boolean call() { throw new IllegalStateException(); }
    }

    @Before
    public void setUp() {
        runs = 0;
        startWhileRunning = null;
        // A direct executor runs each start to its end inside startWork.
        processor = new WorkProcessor(RuntimeEnvironment.getApplication(), new WorkConfiguration(Runnable::run), new WorkDatabase());
        processor.listeners.add((id, again) -> events.add(id.workSpecId + id.generation + "=" + again));
        store("ok", 2, CountingWorker.class, "a");
        store("retry", 0, CountingWorker.class, "retry");
        store("fail", 0, FailingWorker.class);
    }

    void store(String id, int generation, Class<?> worker, String... tags) {
        processor.database.specsById.put(id, new WorkSpecEntry(id, generation, worker.getName(), Arrays.asList(tags)));
    }

    static StartToken token(String id, int generation) {
        return new StartToken(new WorkId(id, generation));
    }

    @Test
    public void storedSpecRunsOnceAndIsReported() {
        RuntimeExtras extras = new RuntimeExtras();
        extras.put("k", "v");
        processor.startWork(token("ok", 2), extras);
        assertEquals(1, runs);
        assertEquals("v", last.runtimeExtras.get("k"));
        assertEquals(Arrays.asList("a"), last.tags);
        assertEquals(Arrays.asList("ok2=false"), events);
        assertTrue(processor.runningWorkers.isEmpty() && processor.tokensById.isEmpty());
    }

    @Test
    public void failureAndRetryAskForReschedule() {
        processor.startWork(token("fail", 0), null);
        processor.startWork(token("retry", 0), null);
        assertEquals(Arrays.asList("fail0=true", "retry0=true"), events);
    }

    @Test
    public void startsThatMustNotRun() {
        processor.startWork(token("missing", 0), null);
        processor.startWork(token("ok", 1), null);
        // A start of the running work with another generation is finished at once.
        startWhileRunning = token("ok", 3);
        processor.startWork(token("ok", 2), null);
        assertEquals(1, runs);
        assertEquals(Arrays.asList("missing0=false", "ok1=false", "ok3=false", "ok2=false"), events);
    }

    @Test
    public void sameGenerationJoinsRunningWork() {
        startWhileRunning = token("ok", 2);
        processor.startWork(token("ok", 2), null);
        assertEquals(1, runs);
        assertEquals(Arrays.asList("ok2=false"), events);
    }
}
