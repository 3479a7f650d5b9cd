// Stands in for a class R8 moved to androidx.appcompat.widget.i_2 that App builds from the app's
// assets (and builds again when IPv6 is switched); its constructor may fail with IOException.
// Nothing in the code reads it, so only the assets it was made from are kept.
package androidx.appcompat.widget;

import android.content.res.AssetManager;

import java.io.IOException;

public final class i_2 {

    public final AssetManager a;

    public i_2(AssetManager assets) throws IOException {
        this.a = assets;
    }
}
