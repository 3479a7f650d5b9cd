// Stands in for androidx.room.SharedSQLiteStatement under its minified name and members
// (b createQuery, a acquire, c release).
package i1;

import n1.f_2;

import roomdb.Database;
import roomdb.SharedStatement;

public abstract class q_2 extends SharedStatement {

    public q_2(Database database) {
        super(database);
    }

    public abstract String b();

    @Override
    public final String createQuery() {
        return b();
    }

    public final f_2 a() {
        return (f_2) acquire();
    }

    public final void c(f_2 statement) {
        release(statement);
    }
}
