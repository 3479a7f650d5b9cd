package dialogs;

// app.dialog.ConfirmDialog (its callbacks) under the name some callers import.
public class ConfirmDialog extends app.dialog.ConfirmDialog {
}
