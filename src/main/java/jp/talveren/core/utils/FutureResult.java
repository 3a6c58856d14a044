package jp.talveren.core.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.TaskStatus;

/**
 * A {@link Future} whose value is set once, either as a success or as a failure.
 *
 *
 * @param <T>
 *            Result type
 */
public class FutureResult<T> implements Future<T> {

    private volatile T value;
    private volatile TaskStatus state = TaskStatus.WORKING;
    private volatile String failureMessage;
    private volatile Throwable failure;
    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        boolean success = true;

        // Do a Compare&Set for the call to succeed

        switch (state) {

        case FAILED:
        case SUCCEEDED:
            success = false;
            break;

        case WORKING:
            state = TaskStatus.CANCELLED;
            latch.countDown();
            break;

        case CANCELLED:
        default:
            break;
        }

        return success;
    }


    /**
     * Set a successful value, and count down the latch so {@link #get()} returns the value.
     */
    public synchronized void returnSuccess(T value) {

        if (state == TaskStatus.CANCELLED) {
            return;
        }

        this.value = value;
        state = TaskStatus.SUCCEEDED;

        // Mark as finished

        latch.countDown();
    }

    /**
     * Mark a failure, and count down the latch so {@link #get()} throws the failure.
     */
    public synchronized void returnFailure(String message, Throwable thrw) {

        if (state == TaskStatus.CANCELLED) {
            return;
        }

        failureMessage = message;
        failure = thrw;
        state = TaskStatus.FAILED;

        // Mark as finished

        latch.countDown();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {

        latch.await();

        try {
            return result();

        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public T get(long time, TimeUnit units) throws InterruptedException, ExecutionException, TimeoutException {

        latch.await(time, units);
        return result();
    }

    public synchronized T result() throws ExecutionException, TimeoutException {

        switch (state) {

        case CANCELLED:
            throw new ExecutionException("Task was cancelled.", null);

        case FAILED:
            throw new ExecutionException(failureMessage, failure);

        case SUCCEEDED:
            return value;

        case WORKING:
        default:
            throw new TimeoutException("Task timed out.");
        }
    }

    @Override
    public boolean isCancelled() {

        return state == TaskStatus.CANCELLED;
    }

    @Override
    public boolean isDone() {

        return state == TaskStatus.FAILED || state == TaskStatus.SUCCEEDED;
    }
}
