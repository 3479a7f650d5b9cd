// Stand-in for kotlin.text.Charsets under a readable name: hands on to the served class.
package text;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class CharsetConstants {
  public static final Charset DEFAULT_CHARSET = Charsets.UTF_8;
}
