package app.coroutines;

import collections.Iterators;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import sequences.IteratorSequence;
import sequences.OnceSequence;

import taskcontext.TaskContext;

public final class CoroutineExceptions {
    public static final List<ExceptionHandler> handlers;

    static {
        Iterator iterator = Iterators.handlerIterator();
        IteratorSequence source = new IteratorSequence(iterator);
        Sequence sequence = source;
        // Handlers are loaded once, when the class is initialised, and kept as a list.
        handlers = SequencesKt.toList(
                !(sequence instanceof OnceSequence) ? new OnceSequence<>(source) : sequence
        );
    }

    /**
     * Passes the exception to every registered handler, then to the current thread's
     * uncaught exception handler.
     */
    public static void handleUncaught(
            TaskContext context,
            final Throwable exception
    ) {
        Iterator<ExceptionHandler> it = handlers.iterator();
        while (it.hasNext()) {
            ExceptionHandler handler = it.next();
            try {
                handler.handleException(context, exception);
            } catch (final Throwable t) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtHandler = currentThread.getUncaughtExceptionHandler();
                Throwable reported;
                // If the handler rethrew the same exception, it is reported as is instead of being
                // wrapped in itself.
                if (exception == t) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", t);
                    CoroutineUtils.addSuppressed(reported, exception);
                }
                uncaughtHandler.uncaughtException(currentThread, reported);
            }
        }
        final Thread currentThread = Thread.currentThread();

        try {
            // Attaching the context info is best effort, so a failure here cannot stop the final
            // report.
            CoroutineUtils.addSuppressed(exception, new ContextInfoException(context));
        } catch (final Throwable t) {
            ResultKt.createFailure(t);
        }
        // Reported to the thread's handler after every registered handler ran, whether they
        // succeeded or not.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
