package util.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that derives its elements from a single method: {@link #computeNext}.
 * {@code next()} checks {@code hasNext()} before asking for the next element.
 */
public abstract class AbstractIterator<T> implements Iterator<T> {

	@Override
	public final T next() {
		if (!hasNext())
			throw new NoSuchElementException();

		// computeNext is reached only after hasNext returned true; otherwise
		// NoSuchElementException is thrown.
		return computeNext();
	}

	/**
	 * next calls this only after hasNext reported another element.
	 */
	public abstract T computeNext();

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("remove not supported");
	}
}
