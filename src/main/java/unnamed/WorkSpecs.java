/*
 * Pairs a spec's id and generation into a WorkId.
 */
package unnamed;

public final class WorkSpecs {
    public static WorkId generationalId(WorkSpecEntry spec) {
        return new WorkId(spec.id, spec.generation);
    }
}
