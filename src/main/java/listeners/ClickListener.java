package listeners;

// clicks.ClickListener under the name some callers import.
public class ClickListener extends clicks.ClickListener {

    public ClickListener(Object target, int kind) {
        super(target, kind);
    }
}
