/*
 * Holds one spec: its id and generation, which WorkSpecs pairs into a WorkId, the worker class
 * WorkRunner loads by name, and its tags.
 */
package unnamed;

import java.util.List;

public final class WorkSpecEntry {
    public final String id;
    public final int generation;
    public final String workerClassName;
    public final List<String> tags;

    public WorkSpecEntry(String id, int generation, String workerClassName, List<String> tags) {
        this.id = id;
        this.generation = generation;
        this.workerClassName = workerClassName;
        this.tags = tags;
    }
}
