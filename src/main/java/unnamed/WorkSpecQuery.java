/*
 * Looks a spec up by id in the database's specsById map. When the spec is found, its tags are
 * appended to the list the caller passed in; the spec, or null, is returned.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public final class WorkSpecQuery implements Callable<Object> {
    public final WorkProcessor processor;
    public final List tags;
    public final String workSpecId;

    // kind 1 is the only query.
    public WorkSpecQuery(WorkProcessor processor, List tags, String workSpecId, int kind) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
    }

    @Override
    public Object call() {
        WorkSpecEntry spec = this.processor.database.specsById.get(this.workSpecId);
        if (spec != null) {
            this.tags.addAll(spec.tags);
        }
        return spec;
    }
}
