/*
 * Presents an array of enum constants as a read-only Kotlin list. size and get read the array
 * directly. contains, indexOf and lastIndexOf use the element's ordinal as the index and accept it
 * only if that same constant sits there. This is correct only when entries[i].ordinal() == i for
 * every i, as with values(). The array is kept as passed, so later writes to it show in the list.
 */
package app.enums;

import app.strings.StringConcat;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList<T extends Enum<T>> extends AbstractList<Object> implements Serializable {

    public final T[] entries;

    public EnumEntriesList(T[] entries) {
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum<?> entry = (Enum<?>) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // The instanceof test has already rejected null, so these null checks never throw.
        int ordinal = entry.ordinal();
        T[] array = this.entries;
        Intrinsics.checkNotNullParameter(array, "<this>");
        // The entry at the element's ordinal must be the very same constant.
        return (ordinal >= 0 && ordinal <= array.length - 1 ? array[ordinal] : null) == entry;
    }

    @Override
    public final Object get(int index) {
        T[] array = this.entries;
        int length = array.length;
        // Example: with three constants, get(3) throws with the message "index: 3, size: 3".
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(StringConcat.concat("index: ", index, ", size: ", length));
        }
        return array[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum<?> entry = (Enum<?>) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        int ordinal = entry.ordinal();
        T[] array = this.entries;
        Intrinsics.checkNotNullParameter(array, "<this>");
        return (ordinal >= 0 && ordinal <= array.length - 1 ? array[ordinal] : null) == entry ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum<?> entry = (Enum<?>) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // When ordinals match positions each constant appears at most once, so the last index is
        // the same as the first.
        return indexOf(entry);
    }
}
