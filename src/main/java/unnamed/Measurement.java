package unnamed;

/**
 * What a measure call asks for (behaviours and dimensions) and what it gives back.
 */
public final class Measurement {
    public int horizontalBehaviour;
    public int verticalBehaviour;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public boolean measuredHasBaseline;
    public int measuredBaseline;
}
