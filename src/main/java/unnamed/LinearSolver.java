package unnamed;

import java.util.ArrayList;

/**
 * Collects the connected anchors the widgets add; nothing solves them here.
 */
public final class LinearSolver {
    public final ArrayList<Anchor> constraints = new ArrayList<>();
}
