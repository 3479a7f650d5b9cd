package navigation;

/**
 * Holder of the listener type through which a page of the first-launch pager reaches its pager.
 */
public final class PagerController {

    // RouterActivity.PagingListener is the one implementation.
    public interface Listener {
    }
}
