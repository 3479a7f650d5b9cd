/*
 * Adds a target and a kind to ListenerHolder's adapter field; it declares no method of its own.
 */
package handlers;

/**
 * State listener of a category checkbox; kind selects the case. The checkbox's own tap cycle is
 * replaced by the screen's click listener, so nothing calls it.
 */
public final class CategoryCheckListener extends ListenerHolder {
    public final Object target;
    public final int kind;

    public CategoryCheckListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
