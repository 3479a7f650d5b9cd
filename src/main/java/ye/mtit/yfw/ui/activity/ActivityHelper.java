package ye.mtit.yfw.ui.activity;

public final class ActivityHelper {

    // R8 leftover that callers read before use; its value has no meaning.
    public static int flags;
}
