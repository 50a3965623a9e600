package app.executor;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} wrapper that, when scheduling a task fails, either runs a fallback action or
 * passes the failure to an error handler, and then rethrows it.
 */
public final class FallbackExecutor implements Executor {

    public final Executor delegate;
    public final app.concurrent.BooleanCondition condition;
    public final app.concurrent.FallbackAction onFallback;
    public final app.concurrent.ErrorHandler errorHandler;

    public FallbackExecutor(
            Executor delegate,
            app.concurrent.BooleanCondition condition,
            app.concurrent.FallbackAction onFallback,
            app.concurrent.ErrorHandler errorHandler) {
        this.delegate = delegate;
        this.condition = condition;
        this.onFallback = onFallback;
        this.errorHandler = errorHandler;
    }

    @Override
    public void execute(final Runnable command) {
        try {
            delegate.execute(command);
        } catch (RuntimeException e) {
            // The condition is read at failure time, so exactly one of the fallback or the handler
            // runs. An Error from the delegate skips both.
            if (condition.isMet()) {
                onFallback.run();
            } else {
                errorHandler.handle(e);
            }
            // Rethrown either way. An exception from the fallback or the handler replaces this
            // one.
            throw e;
        }
    }
}
