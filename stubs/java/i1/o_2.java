// Stands in for androidx.room.RoomSQLiteQuery under its minified name and members (w acquire,
// K bindLong, m bindString, s bindNull, x release).
package i1;

import roomdb.SqlQuery;

public class o_2 extends SqlQuery {

    public o_2(int argCount, String sql) {
        super(argCount, sql);
    }

    public static o_2 w(int argCount, String sql) {
        return new o_2(argCount, sql);
    }

    public final void K(int index, long value) {
        bindLong(index, value);
    }

    public final void m(int index, String value) {
        bindString(index, value);
    }

    public final void s(int index) {
        bindNull(index);
    }

    public final void x() {
        release();
    }
}
