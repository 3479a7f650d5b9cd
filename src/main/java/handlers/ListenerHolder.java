package handlers;

import ye.mtit.yfw.util.view.AllowDenyCheckbox;

// A category checkbox's state listener, with the adapter of its list.
public class ListenerHolder implements AllowDenyCheckbox.CheckStateListener {
    public Object adapter;
}
