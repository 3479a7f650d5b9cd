// Stands in for the loader that App builds from the app's assets (and builds again when IPv6 is
// switched); its constructor may fail with IOException. Nothing in the code reads it, so only
// the assets it was made from are kept.
package app.resources;

import android.content.res.AssetManager;

import java.io.IOException;

public final class AssetLoader {

    public final AssetManager assets;

    public AssetLoader(AssetManager assets) throws IOException {
        this.assets = assets;
    }
}
