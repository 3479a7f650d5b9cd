package common;

// Stand-in for the sink that R8 leaves where a merged lambda reads a captured value it does not
// use (ui.balloon click listeners, case 0): it does nothing.
public final class CapturedValues {
	public static void consume(Object value) {
	}
}
