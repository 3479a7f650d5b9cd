// Stands in for androidx.room.EntityInsertionAdapter under its minified name and members
// (b createQuery, d bind, e insert).
package i1;

import n1.f_2;

import roomdb.Database;
import roomdb.InsertionAdapter;

import sqlite.SqlStatement;

public abstract class d_2 extends InsertionAdapter {

    public d_2(Database database) {
        super(database);
    }

    public abstract String b();

    public abstract void d(f_2 statement, Object entity);

    @Override
    public final String createQuery() {
        return b();
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
        d((f_2) statement, entity);
    }

    public final void e(Object[] entities) {
        insert(entities);
    }
}
