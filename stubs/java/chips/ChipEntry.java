package chips;

// Stand-in for Material's MaterialCheckable as ChipCheckedListener names it: an item of a
// checkable group (here each Chip).
public interface ChipEntry extends o3.g_2 {
	int getId();

	boolean isChecked();

	void setChecked(boolean checked);
}
