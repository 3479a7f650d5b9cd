/*
 * Defines the concrete database for six tables: it names the tables to watch for changes, creates
 * them in a new file, checks an existing file against the expected layout table by table, and
 * hands out DAO instances. createOpenHelper passes the create and validate steps to the open
 * helper that the configuration supplies, so both run while the file is opened and are never
 * called directly. The three DAO getters share this instance as their lock, and each caches one
 * DAO in a volatile field that it fills on first use. The table names given to the tracker, the
 * CREATE statements and the expected layouts in validation must be changed together by hand
 * whenever a table changes.
 */
package ye.mtit.yfw.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.AppDao;
import app.AppDao_Impl;

import app.log.dao.AppLogDaoImpl;
import app.log.dao.LogDao;

import app.dns.DnsRecordDao;

import filter.FilterDao;
import filter.FilterDao_Impl;

import rule.RuleDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds the table setup and DAO wiring to DatabaseChooser; because each getter stores what it
 * builds, one instance holds at most one DAO of each kind that it creates.
 */
public final class DatabaseChooser_Impl extends DatabaseChooser {
  /**
   * Volatile, so once the synchronized block in getAppDao assigns it, threads that read it outside
   * the lock see the fully built object rather than null or a partly built one.
   */
  public volatile AppDao_Impl _appDao;

  /**
   * Cached by getLogDao; the field holds the concrete AppLogDaoImpl, while the getter returns it
   * as a LogDao.
   */
  public volatile AppLogDaoImpl _appLogDao;

  /**
   * Cached by getFilterDao under the same rule as the other two fields: volatile, and written only
   * while holding the lock on this.
   */
  public volatile FilterDao_Impl _filterDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so both maps stay empty, which is why their
    // initial capacity is 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list names every table that createAllTables makes. A table missing from this list would
    // not be watched for changes, so a new table has to be added here as well as in the CREATE
    // statements.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App","AppLog","AppLogConnection","FilterList","DnsRecord","Rule");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries the two schema steps the helper uses: creating the tables in a new file
    // and validating an existing one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate() {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because of IF NOT EXISTS, each statement does nothing when its table is already present,
        // so rerunning the block on a partly created file adds only what is missing. App is keyed
        // by package_name, not uid, so two rows may share a uid but never a package name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`uid` INTEGER NOT NULL, `app_name` TEXT, `sha256` TEXT, `package_name` TEXT NOT NULL, `install_date` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so every new log row
        // gets an id higher than any id used before.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `destination` TEXT, `is_domain` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `new_connection` INTEGER NOT NULL, `new_connection_all_time` INTEGER NOT NULL, `blocked_reason` TEXT, `network_type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `connected_count` INTEGER NOT NULL)");
        // An explicit index on id; validation expects this exact index, so removing it here
        // without also changing the expected layout would make later opens fail validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AppLog_id` ON `AppLog` (`id`)");
        // This table is created after AppLog because its foreign key names AppLog. With foreign
        // key enforcement on, deleting an AppLog row also deletes its connection rows, and
        // changing an AppLog id rewrites appLogId to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLogConnection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appLogId` INTEGER NOT NULL, `ip` TEXT, `time` INTEGER NOT NULL, `port` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `version` INTEGER NOT NULL, FOREIGN KEY(`appLogId`) REFERENCES `AppLog`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the child column of the foreign key, so cascades and lookups of the connections
        // for one log row do not have to scan the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AppLogConnection_appLogId` ON `AppLogConnection` (`appLogId`)");
        // FilterList is keyed by a text id, so two rows with the same id cannot both exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FilterList` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `last_update` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `category` TEXT, `amount` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FilterList_id` ON `FilterList` (`id`)");
        // Apart from the id, only ttl and time are required here; qname, aname and resource may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DnsRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ttl` INTEGER NOT NULL, `time` INTEGER NOT NULL, `qname` TEXT, `aname` TEXT, `resource` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DnsRecord_id` ON `DnsRecord` (`id`)");
        // Rule has one row per uid. Four columns have defaults, so an INSERT that leaves them out
        // still meets NOT NULL; validation expects these same default texts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`uid` INTEGER NOT NULL, `name` TEXT, `system` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `log` INTEGER NOT NULL DEFAULT true, `onlyScreenOn` INTEGER NOT NULL DEFAULT false, `onlyForeground` INTEGER NOT NULL DEFAULT false, `fav` INTEGER NOT NULL DEFAULT false, `whitelist` INTEGER NOT NULL, `wifi` INTEGER NOT NULL, `mobile` INTEGER NOT NULL, `roaming` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // A bookkeeping table stores a fixed identity value. INSERT OR REPLACE keeps a single row
        // for that id, and the helper compares the stored value on later opens to detect a file
        // made for a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e3b5a1d59048b6f63371dfc1664401')");
      }

      // Tables are checked in a fixed order and the method returns on the first mismatch, so the
      // message names only one table even when several differ; success is returned only after all
      // six match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, position in the primary key (0 for
        // none, 1 for the first key column) and default text. For example, package_name has
        // position 1 and uid has 0, which matches PRIMARY KEY(`package_name`).
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(6);
        _columnsApp.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("sha256", new TableInfo.Column("sha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("install_date", new TableInfo.Column("install_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
        // Reads the live layout of the table from the file. If the table is absent, the layout
        // read back cannot equal the expected one, and validation stops here.
        final TableInfo _existingApp = TableInfo.read(_db, "App");
        // The comparison covers the whole expected layout (columns with their flags, foreign keys
        // and indices), not just the column names.
        if (! _infoApp.equals(_existingApp)) {
          // The mismatch is returned rather than thrown here. The false flag makes the caller
          // treat the file as invalid, and the message shows the expected and found layouts side
          // by side.
          return new RoomOpenHelper.ValidationResult("App(ye.mtit.yfw.database.apprule.app.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp, false);
        }
        final HashMap<String, TableInfo.Column> _columnsAppLog = new HashMap<String, TableInfo.Column>(11);
        _columnsAppLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("is_domain", new TableInfo.Column("is_domain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("new_connection", new TableInfo.Column("new_connection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("new_connection_all_time", new TableInfo.Column("new_connection_all_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("blocked_reason", new TableInfo.Column("blocked_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("network_type", new TableInfo.Column("network_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLog.put("connected_count", new TableInfo.Column("connected_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLog = new HashSet<TableInfo.ForeignKey>(0);
        // AppLog declares no foreign keys of its own; the link between the two tables is declared
        // on AppLogConnection instead.
        final HashSet<TableInfo.Index> _indicesAppLog = new HashSet<TableInfo.Index>(1);
        _indicesAppLog.add(new TableInfo.Index("index_AppLog_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoAppLog = new TableInfo("AppLog", _columnsAppLog, _foreignKeysAppLog, _indicesAppLog);
        final TableInfo _existingAppLog = TableInfo.read(_db, "AppLog");
        if (! _infoAppLog.equals(_existingAppLog)) {
          return new RoomOpenHelper.ValidationResult("AppLog(ye.mtit.yfw.database.applog.AppLog).\n"
                  + " Expected:\n" + _infoAppLog + "\n"
                  + " Found:\n" + _existingAppLog, false);
        }
        final HashMap<String, TableInfo.Column> _columnsAppLogConnection = new HashMap<String, TableInfo.Column>(7);
        _columnsAppLogConnection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("appLogId", new TableInfo.Column("appLogId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLogConnection.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLogConnection = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete and on-update actions, then the
        // local and referenced columns, paired by position (appLogId to id).
        _foreignKeysAppLogConnection.add(new TableInfo.ForeignKey("AppLog", "CASCADE", "CASCADE", Arrays.asList("appLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAppLogConnection = new HashSet<TableInfo.Index>(1);
        // The index arguments are the name, the unique flag (false here), the columns, and the
        // sort order for each column.
        _indicesAppLogConnection.add(new TableInfo.Index("index_AppLogConnection_appLogId", false, Arrays.asList("appLogId"), Arrays.asList("ASC")));
        final TableInfo _infoAppLogConnection = new TableInfo("AppLogConnection", _columnsAppLogConnection, _foreignKeysAppLogConnection, _indicesAppLogConnection);
        final TableInfo _existingAppLogConnection = TableInfo.read(_db, "AppLogConnection");
        if (! _infoAppLogConnection.equals(_existingAppLogConnection)) {
          return new RoomOpenHelper.ValidationResult("AppLogConnection(ye.mtit.yfw.database.applog.AppLogConnection).\n"
                  + " Expected:\n" + _infoAppLogConnection + "\n"
                  + " Found:\n" + _existingAppLogConnection, false);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterList = new HashMap<String, TableInfo.Column>(10);
        _columnsFilterList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterList.put("expanded", new TableInfo.Column("expanded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterList = new HashSet<TableInfo.Index>(1);
        _indicesFilterList.add(new TableInfo.Index("index_FilterList_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoFilterList = new TableInfo("FilterList", _columnsFilterList, _foreignKeysFilterList, _indicesFilterList);
        final TableInfo _existingFilterList = TableInfo.read(_db, "FilterList");
        if (! _infoFilterList.equals(_existingFilterList)) {
          return new RoomOpenHelper.ValidationResult("FilterList(ye.mtit.yfw.database.filterlist.FilterList).\n"
                  + " Expected:\n" + _infoFilterList + "\n"
                  + " Found:\n" + _existingFilterList, false);
        }
        final HashMap<String, TableInfo.Column> _columnsDnsRecord = new HashMap<String, TableInfo.Column>(6);
        _columnsDnsRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDnsRecord.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDnsRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDnsRecord.put("qname", new TableInfo.Column("qname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDnsRecord.put("aname", new TableInfo.Column("aname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDnsRecord.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDnsRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDnsRecord = new HashSet<TableInfo.Index>(1);
        _indicesDnsRecord.add(new TableInfo.Index("index_DnsRecord_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoDnsRecord = new TableInfo("DnsRecord", _columnsDnsRecord, _foreignKeysDnsRecord, _indicesDnsRecord);
        final TableInfo _existingDnsRecord = TableInfo.read(_db, "DnsRecord");
        if (! _infoDnsRecord.equals(_existingDnsRecord)) {
          return new RoomOpenHelper.ValidationResult("DnsRecord(ye.mtit.yfw.vpn.DnsRecord).\n"
                  + " Expected:\n" + _infoDnsRecord + "\n"
                  + " Found:\n" + _existingDnsRecord, false);
        }
        final HashMap<String, TableInfo.Column> _columnsRule = new HashMap<String, TableInfo.Column>(12);
        _columnsRule.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("system", new TableInfo.Column("system", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each default is given as the same text the CREATE statement uses, because the layout
        // read back from the file reports the default as it was written there.
        _columnsRule.put("log", new TableInfo.Column("log", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("onlyScreenOn", new TableInfo.Column("onlyScreenOn", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("onlyForeground", new TableInfo.Column("onlyForeground", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("whitelist", new TableInfo.Column("whitelist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("mobile", new TableInfo.Column("mobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("roaming", new TableInfo.Column("roaming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRule = new TableInfo("Rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final TableInfo _existingRule = TableInfo.read(_db, "Rule");
        if (! _infoRule.equals(_existingRule)) {
          return new RoomOpenHelper.ValidationResult("Rule(ye.mtit.yfw.database.apprule.rule.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule, false);
        }
        // This line is reached only when every table matched; a null message with true marks the
        // file as valid.
        return new RoomOpenHelper.ValidationResult(null, true);
      }
    });
    final Context _context = config.context;
    // The context and file name are passed through together with the callback, so schema creation
    // and checking run whenever the helper that the factory makes opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback);
    // Which concrete helper opens the file is up to the factory in the configuration; this method
    // only supplies the callback and the file name.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations exist, so the list is empty and the specs passed in are ignored.
    return Arrays.asList();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists five DAO types, each with an empty list, meaning none of them needs a type converter;
    // a new map is built on every call.
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    _typesMap.put(RuleDao.class, Collections.<Class<?>>emptyList());
    _typesMap.put(AppDao.class, Collections.<Class<?>>emptyList());
    _typesMap.put(LogDao.class, Collections.<Class<?>>emptyList());
    _typesMap.put(FilterDao.class, Collections.<Class<?>>emptyList());
    _typesMap.put(DnsRecordDao.class, Collections.<Class<?>>emptyList());
    return _typesMap;
  }

  @Override
  public AppDao getAppDao() {
    // Double-checked locking. The unlocked read returns the cached DAO quickly, and only when it
    // is null does the thread take the lock and check again, so two threads racing on first use
    // still build a single AppDao_Impl.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          // The DAO is given this database, and the assignment happens while the lock is still
          // held, so no other creator can overwrite it.
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public LogDao getLogDao() {
    // Same pattern as getAppDao, guarded by the same monitor, so creating one DAO briefly blocks
    // creating another.
    if (_appLogDao != null) {
      return _appLogDao;
    } else {
      synchronized(this) {
        if(_appLogDao == null) {
          // As in getAppDao, the object is created and stored in the field before it is returned,
          // so every later caller gets this same instance.
          _appLogDao = new AppLogDaoImpl(this);
        }
        return _appLogDao;
      }
    }
  }

  @Override
  public FilterDao getFilterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        // The second check matters because another thread may have created the DAO between the
        // unlocked read and entering this block; without it, a second FilterDao_Impl would replace
        // the first.
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call: no automatic migration needs a spec.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }
}
