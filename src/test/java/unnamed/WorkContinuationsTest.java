/*
 * Checks DispatchedTask's toString and resumes three hand-built continuation frames, comparing
 * each resumed result with the result of a direct call to the same suspending code.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

public class WorkContinuationsTest {
    static class Named implements Runnable {
        @Override public void run() {}
    }

    @Test
    public void dispatchedTaskDescribesItself() {
        Named block = new Named();
        // The expected text pairs the simple class name with the identity hash in hex, and the
        // boolean argument becomes Blocking or Non-blocking.
        String hex = Integer.toHexString(System.identityHashCode(block));
        assertEquals("Task[Named@" + hex + ", 1200, Blocking]", new DispatchedTask(block, 1200, true).toString());
        assertEquals("Task[Named@" + hex + ", 5, Non-blocking]", new DispatchedTask(block, 5, false).toString());
    }

    // Each frame is set as a suspension leaves it.
    @Test
    public void invokeSuspendGivesTheFunctionsResult() throws Exception {
        SuspendingSource source = new SuspendingSource(() -> "read");
        SuspendState state = new SuspendState();
        assertEquals("read", source.run(state, null));
        SuspendContinuation s = new SuspendContinuation(source, null);
        // With label 1 and a saved state, the value passed to invokeSuspend comes back as the
        // result and is also stored in state.value.
        s.label = 1;
        s.state = state;
        assertEquals("resumed", s.invokeSuspend("resumed"));
        assertEquals("resumed", state.value);

        File in = File.createTempFile("src", ""), out = File.createTempFile("dst", "");
        Files.write(in.toPath(), new byte[] {1, 2, 3});
        // copy returns the number of bytes written, 3 for this three-byte file.
        assertEquals(3L, FileCopier.copy(new FileCopier(in, out), null));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(out.toPath()));
        FileWriteContinuation f = new FileWriteContinuation(null);
        f.label = 1;
        f.outputStream = new FileOutputStream(out);
        // The frame writes nothing more and returns its saved offset, 7, then closes the stream,
        // so a later write on it throws IOException.
        f.offset = 7;
        assertEquals(7L, f.invokeSuspend(null));
        assertThrows(IOException.class, () -> f.outputStream.write(0));

        List<Object> handled = new ArrayList<>();
        MediaItemProcessor items = new MediaItemProcessor(Arrays.asList("a", "b", "c"), handled::add);
        assertEquals(3, items.process(null));
        ProcessContinuation p = new ProcessContinuation(items, null);
        p.label = 1;
        // mediaItems is the only field restored, yet the count returned is the full list size, 3,
        // not the two items handled after resuming.
        p.mediaItems = items.mediaItems;
        assertEquals(3, p.invokeSuspend(null));
        // Resumed after item 0: only b and c are handled again.
        assertEquals(Arrays.asList("a", "b", "c", "b", "c"), handled);
    }
}
