/*
 * Wraps an Iterable and creates its real iterator only when one of the iterator methods is first
 * called, then hands every call to it.
 */
package util.iter;

import java.util.Collection;
import java.util.Iterator;

public final class LazyIterator<T> implements Iterator<T> {

    public Iterator<? extends T> iterator;
    public final Iterable<? extends T> iterable;

    public LazyIterator(Collection it) {
        iterable = it;
    }

    @Override
    public final boolean hasNext() {
        // Every method starts with this same check, so whichever is called first creates the
        // iterator, and the iterable is not touched before that.
        if (iterator == null)
            iterator = iterable.iterator();
        return iterator.hasNext();
    }

    @Override
    public final T next() {
        if (iterator == null)
            iterator = iterable.iterator();
        return iterator.next();
    }

    @Override
    public final void remove() {
        if (iterator == null)
            iterator = iterable.iterator();
        // Removal is left to the underlying iterator, including its rules about when remove may be
        // called.
        iterator.remove();
    }
}
