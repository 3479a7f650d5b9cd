package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// a node registered on a job
public abstract class JobListEntry extends NodeBase
        implements Disposable, Incomplete {
    public JobSupport list;

    public final JobSupport getList() {
        return list;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ListHolder getHolder() {
        return null;
    }

    // detaches this node from its job
    @Override
    public final void dispose() {
        JobSupport list = this.getList();
        while (true) {
            Object removed = list.getState();
            // The state is not a single node: unlink this node only if the state holds a list;
            // otherwise there is nothing to remove.
            if (!(removed instanceof JobListEntry)) {
                if (removed instanceof Incomplete && ((Incomplete)removed).getHolder() != null) {
                    remove();
                }
                return;
            }
            // The state is a different single node, so this one is already detached.
            if (removed != this) {
                // another node is the state, nothing to do
                return;
            }
            // swap this node for the empty state
            EmptyState empty = CoroutineUtils.EMPTY_ACTIVE;
            boolean swapped;
            while (true) {
                AtomicReferenceFieldUpdater updater = JobSupport.stateUpdater;
                // The state is still this node, so retry the swap until it succeeds or the state
                // changes.
                if (updater.compareAndSet(list, removed, empty)) {
                    swapped = true;
                    break;
                }
                // The state changed meanwhile, so the outer loop rereads it and decides again.
                if (updater.get(list) != removed) {
                    swapped = false;
                    break;
                }
            }
            if (swapped) {
                return;
            }
        }
    }

    @Override
    public final String toString() {
        String className = this.getClass().getSimpleName();
        String hexAddress = CoroutineUtils.hexAddress(this);
        String hexAddress2 = CoroutineUtils.hexAddress(getList());
        return className + "@" + hexAddress + "[job@" + hexAddress2 + "]";
    }
}
