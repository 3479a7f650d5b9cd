// Stand-in for androidx.core.text.HtmlCompat (fromHtml): hands on to the framework's Html.
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public final class HtmlCompat {
  public static final int FROM_HTML_MODE_LEGACY = Html.FROM_HTML_MODE_LEGACY;

  /**
   * Needs API 24; the library drops the flags on older releases.
   */
  public static Spanned fromHtml(String source, int flags) {
    return Html.fromHtml(source, flags);
  }
}
