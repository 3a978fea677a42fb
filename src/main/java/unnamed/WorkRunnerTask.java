package unnamed;

public final class WorkRunnerTask extends ContinuationBase {
    public final WorkRunner runner;

    // arity is the block's parameter count (just its scope); nothing here needs it.
    public WorkRunnerTask(WorkRunner runner, ContinuationHandle completion, int arity) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public Object invokeSuspend(Object result) throws Exception {
        return this.runner.run();
    }
}
