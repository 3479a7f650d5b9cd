// Stand-in for androidx.core.text.HtmlCompat (fromHtml) under a readable name: hands on to the
// framework's Html.
package text;

import android.text.Html;
import android.text.Spanned;

public final class ListSorter {
  public static Spanned fromHtml(String source) {
    return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
  }
}
