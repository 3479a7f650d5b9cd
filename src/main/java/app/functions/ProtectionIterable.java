/*
 * Traversal step that iterates an ItemList element and keeps only the arrays that an ArrayFilter
 * accepts for the stored owner and index. iterate casts protection to ItemList and index to
 * Integer, so at call time both must hold those types.
 */
package app.functions;

import java.io.Serializable;
import java.util.Iterator;

import app.ui.DialogHelper;
import traversal.Element;
import traversal.Traversal;
import ye.mtit.yfw.ui.activity.settings.SettingsProtection;

public final class ProtectionIterable implements Traversal.Step, DialogHelper.DialogTarget {
    public final Object protection;
    public final Serializable index;

    @Override
    public final Iterator iterate(Element element) {
        ItemList owner = (ItemList) this.protection;
        Integer num = (Integer) this.index;
        ItemList itemList = (ItemList) element;
        // Calling getClass throws NullPointerException early when protection is null.
        owner.getClass();
        return itemList.iterateMatching(new ArrayFilter(owner, num));
    }

    public ProtectionIterable(SettingsProtection protection, Serializable index) {
        this.protection = protection;
        this.index = index;
    }
}
