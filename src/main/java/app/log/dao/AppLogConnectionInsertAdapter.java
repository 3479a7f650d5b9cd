/*
 * Supplies the InsertionAdapter with the insert SQL for AppLogConnection rows and binds one
 * entity's fields to its seven placeholders.
 */
package app.log.dao;

import roomdb.Database;
import roomdb.InsertionAdapter;

import sqlite.SqlStatement;

public final class AppLogConnectionInsertAdapter extends InsertionAdapter {

    public AppLogConnectionInsertAdapter(Database database) {
        super(database);
    }

    /**
     * With OR IGNORE, a row that breaks a table constraint is skipped without an error.
     */
    @Override
    public final String createQuery() {
        // As for AppLog: an id of 0 becomes NULL, so SQLite picks the next id.
        return "INSERT OR IGNORE INTO `AppLogConnection` (`id`,`appLogId`,`ip`,`time`,`port`,`protocol`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SqlStatement statement, Object entityObj) {
        AppLogConnection entity = (AppLogConnection) entityObj;
        // Positions 1 to 7 must keep the column order written in createQuery.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.appLogId);
        // A null ip is bound as SQL NULL. The int fields port, protocol and version are widened to
        // long when bound.
        if (entity.ip == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.ip);
        }
        statement.bindLong(4, entity.time);
        statement.bindLong(5, entity.port);
        statement.bindLong(6, entity.protocol);
        statement.bindLong(7, entity.version);
    }
}
