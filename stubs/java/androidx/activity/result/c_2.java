// Stands in for androidx.arch.core.executor.TaskExecutor (R8 moved it to
// androidx.activity.result.c_2): A posts to the main thread, C tells whether this is it.
package androidx.activity.result;

public abstract class c_2 {

    public abstract void A(Runnable runnable);

    public abstract boolean C();
}
