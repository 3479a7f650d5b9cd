package app.coroutines;

import continuations.ResumableBase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import taskcontext.ElementBase;
import taskcontext.EmptyContext;
import taskcontext.Interceptor;
import taskcontext.Resumable;
import taskcontext.SubKey;
import taskcontext.TaskContext;

public abstract class TaskDispatcher
        extends ElementBase
        implements Interceptor {
    public static final DispatcherKey dispatcherKey = new DispatcherKey();

    @Override
    public final kotlinx.coroutines.internal.DispatchedContinuation interceptContinuation(
            ResumableBase c) {
        // Every continuation is wrapped with this dispatcher, so releaseInterceptedContinuation
        // can rely on that wrapper type.
        return new kotlinx.coroutines.internal.DispatchedContinuation<>(this, c);
    }

    public TaskDispatcher() {
        super(Interceptor.InterceptorKey.instance);
    }

    /**
     * Runs the given block in the given context.
     */
    public abstract void dispatch(TaskContext context, Runnable block);

    /**
     * Only continuations returned by interceptContinuation may come here; anything else fails the
     * cast.
     */
    @Override public final void releaseInterceptedContinuation(Resumable<?> continuation) {
        ((kotlinx.coroutines.internal.DispatchedContinuation) continuation).release();
    }

    /**
     * Returns whether execution has to go through {@link #dispatch}.
     */
    public boolean isDispatchNeeded() {
        // Only an Unconfined dispatcher skips dispatch; every other subclass reports true unless it
        // overrides this.
        return !(this instanceof Unconfined);
    }

    @Override public String toString() {
        String className = this.getClass().getSimpleName();
        String hexAddress = CoroutineUtils.hexAddress(this);
        return className + "@" + hexAddress;
    }

    @Override
    public final TaskContext minusKey(TaskContext.Key<?> key) {
        if (key instanceof SubKey) {
            SubKey key2 = (SubKey) key;
            TaskContext.Key ownKey = this.key;
            // A SubKey removes this element when it is this element's key or has it as base key,
            // and its cast accepts this.
            return ((ownKey == key2 || key2.baseKey == ownKey) && key2.tryCast(this) != null)
                    ? EmptyContext.instance
                    : this;
        } else {
            // A plain key removes this element only when it is the interceptor key itself.
            return Interceptor.InterceptorKey.instance == key
                    ? EmptyContext.instance
                    : this;
        }
    }

    @Override
    public final <E extends TaskContext.Element> E get(TaskContext.Key<E> key) {
        if (key instanceof SubKey) {
            SubKey key2 = (SubKey) key;
            TaskContext.Key ownKey = this.key;
            if (ownKey != key2 && key2.baseKey != ownKey) return null;
            TaskContext.Element tryCast = key2.tryCast(this);
            // Null when the key's cast rejects this dispatcher.
            return tryCast instanceof TaskContext.Element ? (E) tryCast : null;
        }
        else if (Interceptor.InterceptorKey.instance == key) return (E) this;
        else return null;
    }

    /**
     * Key for [TaskDispatcher] instance in the context.
     */
    public static final class DispatcherKey extends SubKey<Interceptor, TaskDispatcher> {
        public static final class DispatcherCast extends Lambda<Object>
                implements Function1<Object, Object> {
            public static final DispatcherCast instance = new DispatcherCast();
            public DispatcherCast() { super(1); }
            @Override
            public final Object invoke(Object o) {
                TaskContext.Element e = (TaskContext.Element) o;
                return e instanceof TaskDispatcher ? (TaskDispatcher) e : null;
            }
        }

        public DispatcherKey() {
            // Based on the interceptor key, so a dispatcher is found under either key, and the
            // cast keeps out other interceptors.
            super(Interceptor.InterceptorKey.instance, DispatcherCast.instance);
        }
    }
}
