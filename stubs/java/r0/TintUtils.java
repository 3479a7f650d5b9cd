// Stand-in for androidx.core.widget.ImageViewCompat (setImageTintList, as applyTint): hands on
// to the framework's ImageView tint.
package r0;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class TintUtils {

  public static void applyTint(ImageView view, ColorStateList tint) {
    view.setImageTintList(tint);
  }
}
