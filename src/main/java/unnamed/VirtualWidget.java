package unnamed;

public abstract class VirtualWidget extends Widget {
    public Widget[] widgets;
    public int widgetCount;

    public abstract void markWidgets();

    // The helper claims its widgets before adding its own edges.
    @Override
    public void addToSolver(LinearSolver system, boolean optimize) {
        markWidgets();
        super.addToSolver(system, optimize);
    }
}
