/*
 * Immutable key for a page built from a tag and an index. Equality and hashing use only those two
 * fields, so the pinned flag is carried along but two keys that differ only in pinned compare
 * equal and hash alike.
 */
package app.model;

import java.util.Objects;

public final class PageKey {

	public final int pageIndex;
	public final String pageTag;
	public final boolean pinned;

	public PageKey(final String tag, final int index,
	               final boolean pin) {
		pageIndex = index;
		pageTag = tag;
		pinned = pin;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || PageKey.class != o.getClass()) return false;
		final PageKey pageKey = (PageKey) o;
		return pageIndex == pageKey.pageIndex &&
		  Objects.equals(pageTag, pageKey.pageTag);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(pageIndex, pageTag);
	}
}
