package unnamed;

public final class WorkRunnerTask extends ContinuationBase {
    public final WorkRunner runner;

    // arity (the block's parameter count) is not needed here.
    public WorkRunnerTask(WorkRunner runner, ContinuationHandle completion, int arity) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public Object invokeSuspend(Object result) throws Exception {
        return this.runner.run();
    }
}
