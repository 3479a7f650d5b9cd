package callbacks;

// The screen that shows an AppsAdapter (AppsActivity).
public interface ListHost {
}
