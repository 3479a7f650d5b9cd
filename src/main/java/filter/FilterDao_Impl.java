/*
 * Runs the FilterDao calls against the FilterList table of the given Database, on the caller's
 * thread. The constructor builds two reusable statements: an upsert adapter that binds a
 * FilterRule's ten fields in column order, and a shared delete statement. Each write runs in its
 * own transaction, which is marked successful only when the statement did not throw. Each read
 * acquires a query, turns cursor rows into FilterRule objects or category strings, and always
 * closes the cursor and releases the query in a finally block.
 */
package filter;

import android.database.Cursor;

import androidx.activity.AppGlobals;

import java.util.ArrayList;

import app.coroutines.CoroutineUtils;
import app.filter.FilterRule;

import roomdb.Database;
import roomdb.InsertionAdapter;
import roomdb.SharedStatement;
import roomdb.SqlQuery;

import sqlite.SqlStatement;

public final class FilterDao_Impl implements FilterDao {
    public final Database database;
    public final InsertionAdapter insertAdapter;
    public final SharedStatement deleteStatement;

    public FilterDao_Impl(Database database) {
        this.database = database;
        insertAdapter = new InsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a rule whose id is already stored overwrite that row; the ten
                // placeholders follow this column list, and bind() must fill them in the same
                // order.
                return "INSERT OR REPLACE INTO `FilterList` (`id`,`name`,`desc`,`last_update`,`enabled`,`notify`,`visible`,`category`,`amount`,`expanded`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SqlStatement statement, Object entityObj) {
                // Placeholders count from 1, so id is 1 and expanded is 10; booleans go in as 1 or
                // 0, and count goes into the amount column at 9.
                FilterRule rule = (FilterRule) entityObj;
                bindText(statement, 1, rule.id);
                bindText(statement, 2, rule.name);
                bindText(statement, 3, rule.desc);
                statement.bindLong(4, rule.lastUpdate);
                statement.bindLong(5, rule.enabled ? 1L : 0L);
                statement.bindLong(6, rule.notifyEnabled ? 1L : 0L);
                statement.bindLong(7, rule.visible ? 1L : 0L);
                bindText(statement, 8, rule.category);
                statement.bindLong(9, rule.count);
                statement.bindLong(10, rule.expanded ? 1L : 0L);
            }
        };
        // Every acquire() of this statement must be matched by release(), as delete() does in its
        // finally block.
        deleteStatement = new SharedStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM FilterList WHERE id = ?";
            }
        };
    }

    /**
     * A null string is bound with bindNull rather than bindString, so id, name, desc and category
     * can be stored as SQL NULL and come back as null in getAll.
     */
    public static void bindText(SqlStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public final ArrayList<FilterRule> getAll() {
        final SqlQuery _statement = SqlQuery.acquire(0, "SELECT * FROM FilterList");
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            // Columns are found by name, so the order SELECT * returns them in does not matter; a
            // missing column throws before any row is read.
            final int _indexId = CoroutineUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _indexName = CoroutineUtils.getColumnIndexOrThrow(_cursor, "name");
            final int _indexDesc = CoroutineUtils.getColumnIndexOrThrow(_cursor, "desc");
            final int _indexLastUpdate = CoroutineUtils.getColumnIndexOrThrow(_cursor, "last_update");
            final int _indexEnabled = CoroutineUtils.getColumnIndexOrThrow(_cursor, "enabled");
            final int _indexNotify = CoroutineUtils.getColumnIndexOrThrow(_cursor, "notify");
            final int _indexVisible = CoroutineUtils.getColumnIndexOrThrow(_cursor, "visible");
            final int _indexCategory = CoroutineUtils.getColumnIndexOrThrow(_cursor, "category");
            final int _indexAmount = CoroutineUtils.getColumnIndexOrThrow(_cursor, "amount");
            final int _indexExpanded = CoroutineUtils.getColumnIndexOrThrow(_cursor, "expanded");
            final ArrayList<FilterRule> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FilterRule _item = new FilterRule();
                _item.id = _cursor.isNull(_indexId) ? null : _cursor.getString(_indexId);
                _item.name = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
                _item.desc = _cursor.isNull(_indexDesc) ? null : _cursor.getString(_indexDesc);
                _item.lastUpdate = _cursor.getLong(_indexLastUpdate);
                // Any nonzero value reads as true, so the 1 written by bind() comes back as true.
                _item.enabled = _cursor.getInt(_indexEnabled) != 0;
                _item.notifyEnabled = _cursor.getInt(_indexNotify) != 0;
                _item.visible = _cursor.getInt(_indexVisible) != 0;
                _item.category = _cursor.isNull(_indexCategory) ? null : _cursor.getString(_indexCategory);
                _item.count = _cursor.getInt(_indexAmount);
                _item.expanded = _cursor.getInt(_indexExpanded) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<String> getCategories() {
        // The WHERE clause drops NULL categories and DISTINCT collapses repeats, so a category
        // shared by three lists appears once; with no categories stored the list is empty.
        final SqlQuery _statement = SqlQuery.acquire(0, "SELECT DISTINCT category FROM FilterList WHERE category IS NOT NULL");
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = AppGlobals.query(database, _statement, false);
        try {
            final ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void delete(String id) {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after endTransaction, so the bound
        // statement is not handed out again while in use.
        final SqlStatement _stmt = deleteStatement.acquire();
        bindText(_stmt, 1, id);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Skipped when the delete throws, so endTransaction then closes the transaction
            // without the success mark.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public final void insert(FilterRule... rules) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rules of one call share one transaction: if any row throws,
            // setTransactionSuccessful is skipped for the whole batch.
            insertAdapter.insert(rules);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
