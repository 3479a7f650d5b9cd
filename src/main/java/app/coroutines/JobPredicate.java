package app.coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import taskcontext.TaskContext;

public final class JobPredicate extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final JobPredicate instance = new JobPredicate();

    public JobPredicate() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        TaskContext.Element element = (TaskContext.Element)o2;
        // Folds over the context elements and stays true once any element seen is a ChildJob.
        return ((Boolean)o).booleanValue() || element instanceof ChildJob;
    }
}
