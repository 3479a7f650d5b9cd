package app.coroutines;

import functions.BiFunc;

import jvmsupport.LambdaBase;

import taskcontext.TaskContext;

public final class JobPredicate extends LambdaBase implements BiFunc {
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
