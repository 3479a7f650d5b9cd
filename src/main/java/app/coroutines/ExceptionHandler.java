package app.coroutines;

import java.lang.reflect.InvocationTargetException;

import taskcontext.TaskContext;

/**
 * A context element that handles uncaught exceptions.
 */
public interface ExceptionHandler extends TaskContext.Element {

    /**
     * A single shared key under which a handler is stored in a task context.
     */
    public final class ExceptionHandlerKey implements TaskContext.Key<ExceptionHandler> {
        public static final ExceptionHandlerKey instance = new ExceptionHandlerKey();
    }

    /**
     * May throw; callers catch any Throwable and go on.
     */
    public abstract void handleException(final TaskContext context, final Throwable exception)
            throws IllegalAccessException, InvocationTargetException;
}
