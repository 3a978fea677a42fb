/*
 * Holds a JobHandle in one final field so it can be passed around.
 */
package unnamed;

public final class FutureHolder {
    public final JobHandle future;

    public FutureHolder(JobHandle future) {
        this.future = future;
    }
}
