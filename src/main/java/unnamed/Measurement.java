/*
 * Holds a widget's measure request, meaning its behaviours and dimensions, along with the measured
 * size and baseline it gives back.
 */
package unnamed;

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
