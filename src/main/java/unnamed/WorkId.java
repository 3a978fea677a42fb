/*
 * Identifies work by spec id and generation; toString gives, for example, "abc (generation 2)".
 */
package unnamed;

public final class WorkId {
    public final String workSpecId;
    public final int generation;

    public WorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public String toString() {
        return this.workSpecId + " (generation " + this.generation + ")";
    }
}
