// Stands in for androidx.room.DatabaseConfiguration: the context (a), the file name (b) and the
// open-helper factory (c) that the generated f() uses.
package i1;

import android.content.Context;

public final class b_2 {
    public final Context a;
    public final String b;
    public final n1.c_2.c_3 c = new n1.c_2.c_3();

    public b_2(Context context, String name) {
        this.a = context;
        this.b = name;
    }
}
