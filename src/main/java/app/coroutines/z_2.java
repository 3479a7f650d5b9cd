package app.coroutines;

import android.database.Cursor;

// The column lookup of CoroutineUtils under the minified name the DNS DAO calls.
public final class z_2 {

    public static int N(Cursor cursor, String name) {
        return CoroutineUtils.getColumnIndexOrThrow(cursor, name);
    }
}
