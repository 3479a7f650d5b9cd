package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // Only a non-null cause is attached, since initCause may be called once only.
        if (cause != null) {
            initCause(cause);
        }
    }

    // Cancellation exceptions carry no stack trace
    @Override public final Throwable fillInStackTrace() {
        // Skipping the stack walk makes these cheap to throw; equals and hashCode never look at
        // the trace.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override public final boolean equals(Object other) {
        return other == this ||
                other instanceof JobCancellationException &&
                        Intrinsics.areEqual(((JobCancellationException) other).getMessage(), getMessage()) &&
                        Intrinsics.areEqual(((JobCancellationException) other).job, job) &&
                        Intrinsics.areEqual(((JobCancellationException) other).getCause(), getCause());
    }

    @Override public final int hashCode() {
        // Message and job must be non-null here; only the cause may be null.
        int result = getMessage().hashCode();
        result = 31 * result + job.hashCode();
        Throwable cause = getCause();
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        return result;
    }

    @Override public final String toString() {
        return super.toString() + "; job=" + job;
    }
}
