package handlers;

// app.ui.base.ActionClickListener under the name some callers import.
public class ActionClickListener extends app.ui.base.ActionClickListener {

    public ActionClickListener(Object target, int kind) {
        super(target, kind);
    }

    public ActionClickListener(int kind, Object target, Object extra) {
        super(kind, target, extra);
    }
}
