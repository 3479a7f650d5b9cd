package listeners;

// clicks.AdvancedProtectionClickListener under the name some callers import.
public class AdvancedProtectionClickListener extends clicks.AdvancedProtectionClickListener {

    public AdvancedProtectionClickListener(Object target, int kind) {
        super(target, kind);
    }
}
