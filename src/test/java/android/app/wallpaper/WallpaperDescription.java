// Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35 jar lacks;
// without it WallpaperManager cannot load in tests (NoClassDefFoundError). Nothing in the app uses it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Returns an empty array; only the class's presence matters for loading WallpaperManager.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
