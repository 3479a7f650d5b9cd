// Stand-in for okhttp3.internal.Util.readFieldOrNull under a readable name: hands on to the served
// okhttp class.
package util;

import okhttp3.internal.Util;

public final class ReflectionUtil {
  // The value of the named field of that type, looked for up the class chain and in a wrapped
  // "delegate"; null when none is found.
  public static Object readField(Class<?> fieldType, Object instance, String fieldName) {
    return Util.readFieldOrNull(instance, fieldType, fieldName);
  }
}
