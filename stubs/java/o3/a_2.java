package o3;

import com.google.android.material.chip.Chip;

// Stand-in for the listener that Material's CheckableGroup sets on each checkable; it carries
// the group (a), which ChipCheckListener updates when the chip's state changes.
public final class a_2 implements g_2.a_2<Chip> {
	public final b_2 a;

	public a_2(b_2 group) {
		this.a = group;
	}
}
