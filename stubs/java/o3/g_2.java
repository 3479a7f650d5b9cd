package o3;

// Stand-in for Material's MaterialCheckable (minified o3.g_2); the readable twin is
// chips.ChipEntry, which extends it.
public interface g_2 {
	// MaterialCheckable.OnCheckedChangeListener: the group's hook on a chip. ChipCheckListener
	// casts it to o3.a_2 and calls the group itself, so it declares no method.
	interface a_2<C> {
	}
}
