// Stand-in for androidx.core.widget.ImageViewCompat (setImageTintList): hands on to the
// framework's ImageView tint.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class ImageViewCompat {

  /**
   * Needs API 21; the library also covers older releases.
   */
  public static void setImageTintList(ImageView view, ColorStateList tint) {
    view.setImageTintList(tint);
  }
}
