package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that carries the parameters it is called with.
 *
 */
public abstract class TaskCallable<Params, Result> implements Callable<Result>
{
    /**
     * Left unset here. It must be assigned before call() reads it.
     */
    public Params[] params;

    private TaskCallable()
    {
    }

    public TaskCallable(byte ignored)
    {
        this();
    }
}
