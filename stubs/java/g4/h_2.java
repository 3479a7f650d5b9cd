// Stand-in for com.google.gson.Gson (minified g4.h_2, f = toJson): hands on to the served Gson.
package g4;

import com.google.gson.Gson;

public final class h_2 {
  public final Gson gson = new Gson();

  public final String f(Object src) {
    return gson.toJson(src);
  }
}
