package ye.mtit.yfw.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.AppDao;
import app.AppDao_Impl;

import app.log.dao.AppLogDaoImpl;
import app.log.dao.LogDao;

import app.dns.DnsRecordDao;

import filter.FilterDao;
import filter.FilterDao_Impl;

import i1.g_2;
import i1.n_2;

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
 * Declares six tables, checks an opened file against that schema, and creates each DAO on first
 * use, one per database instance.
 */
public final class DatabaseChooser_Impl extends DatabaseChooser {
  /**
   * The DAO fields are volatile so the unlocked null check in the getters never sees a half-built
   * object from another thread.
   */
  public volatile AppDao_Impl _appDao;

  public volatile AppLogDaoImpl _appLogDao;

  public volatile FilterDao_Impl _filterDao;

  @Override
  public g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must match the tables created in the callback exactly, or the two lists
    // drift apart.
    return new g_2(this, _shadowTablesMap, _viewTables, "App","AppLog","AppLogConnection","FilterList","DnsRecord","Rule");
  }

  @Override
  public SupportSQLiteOpenHelper f(DatabaseConfiguration config) {
    // The first override creates the schema on an empty file. The second compares each table on
    // disk with the expected layout.
    final n_2 _openCallback = new n_2(config, new n_2.a_2() {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // The App primary key is package_name, not uid, so several rows may share one uid.
        _db.l("CREATE TABLE IF NOT EXISTS `App` (`uid` INTEGER NOT NULL, `app_name` TEXT, `sha256` TEXT, `package_name` TEXT NOT NULL, `install_date` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.l("CREATE TABLE IF NOT EXISTS `AppLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `destination` TEXT, `is_domain` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `new_connection` INTEGER NOT NULL, `new_connection_all_time` INTEGER NOT NULL, `blocked_reason` TEXT, `network_type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `connected_count` INTEGER NOT NULL)");
        _db.l("CREATE INDEX IF NOT EXISTS `index_AppLog_id` ON `AppLog` (`id`)");
        // Deleting or re-keying an AppLog row cascades to its AppLogConnection rows when SQLite
        // enforces foreign keys. The check below expects this exact clause.
        _db.l("CREATE TABLE IF NOT EXISTS `AppLogConnection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appLogId` INTEGER NOT NULL, `ip` TEXT, `time` INTEGER NOT NULL, `port` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `version` INTEGER NOT NULL, FOREIGN KEY(`appLogId`) REFERENCES `AppLog`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.l("CREATE INDEX IF NOT EXISTS `index_AppLogConnection_appLogId` ON `AppLogConnection` (`appLogId`)");
        _db.l("CREATE TABLE IF NOT EXISTS `FilterList` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `last_update` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `category` TEXT, `amount` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.l("CREATE INDEX IF NOT EXISTS `index_FilterList_id` ON `FilterList` (`id`)");
        _db.l("CREATE TABLE IF NOT EXISTS `DnsRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ttl` INTEGER NOT NULL, `time` INTEGER NOT NULL, `qname` TEXT, `aname` TEXT, `resource` TEXT)");
        _db.l("CREATE INDEX IF NOT EXISTS `index_DnsRecord_id` ON `DnsRecord` (`id`)");
        // The log, onlyScreenOn, onlyForeground and fav defaults are the literal words true and
        // false. The expected defaults below compare against that text, so changing the spelling
        // here alone fails the check.
        _db.l("CREATE TABLE IF NOT EXISTS `Rule` (`uid` INTEGER NOT NULL, `name` TEXT, `system` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `log` INTEGER NOT NULL DEFAULT true, `onlyScreenOn` INTEGER NOT NULL DEFAULT false, `onlyForeground` INTEGER NOT NULL DEFAULT false, `fav` INTEGER NOT NULL DEFAULT false, `whitelist` INTEGER NOT NULL, `wifi` INTEGER NOT NULL, `mobile` INTEGER NOT NULL, `roaming` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed id. The hash string must change
        // whenever any table here changes.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6e3b5a1d59048b6f63371dfc1664401')");
      }

      // Tables are checked in a fixed order and the first mismatch returns at once, so later
      // tables go unchecked. The message holds the expected and found layouts.
      @Override
      public n_2.b_2 b(SupportSQLiteDatabase _db) {
        final HashMap<String, k1.a_2.a_3> _columnsApp = new HashMap<String, k1.a_2.a_3>(6);
        // The fourth argument is 1 only on each table's primary-key column; every other column has
        // 0.
        _columnsApp.put("uid", new k1.a_2.a_3("uid", "INTEGER", true, 0, null, 1));
        _columnsApp.put("app_name", new k1.a_2.a_3("app_name", "TEXT", false, 0, null, 1));
        _columnsApp.put("sha256", new k1.a_2.a_3("sha256", "TEXT", false, 0, null, 1));
        _columnsApp.put("package_name", new k1.a_2.a_3("package_name", "TEXT", true, 1, null, 1));
        _columnsApp.put("install_date", new k1.a_2.a_3("install_date", "INTEGER", true, 0, null, 1));
        _columnsApp.put("last_update", new k1.a_2.a_3("last_update", "INTEGER", true, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysApp = new HashSet<k1.a_2.b_2>(0);
        final HashSet<k1.a_2.d_2> _indicesApp = new HashSet<k1.a_2.d_2>(0);
        final k1.a_2 _infoApp = new k1.a_2("App", _columnsApp, _foreignKeysApp, _indicesApp);
        // The layout read from the open database is compared with the expected one. Column,
        // foreign-key and index sets must all be equal.
        final k1.a_2 _existingApp = k1.a_2.a(_db, "App");
        if (! _infoApp.equals(_existingApp)) {
          return new n_2.b_2("App(ye.mtit.yfw.database.apprule.app.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp, false);
        }
        final HashMap<String, k1.a_2.a_3> _columnsAppLog = new HashMap<String, k1.a_2.a_3>(11);
        _columnsAppLog.put("id", new k1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsAppLog.put("uid", new k1.a_2.a_3("uid", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("destination", new k1.a_2.a_3("destination", "TEXT", false, 0, null, 1));
        _columnsAppLog.put("is_domain", new k1.a_2.a_3("is_domain", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("enabled", new k1.a_2.a_3("enabled", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("new_connection", new k1.a_2.a_3("new_connection", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("new_connection_all_time", new k1.a_2.a_3("new_connection_all_time", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("blocked_reason", new k1.a_2.a_3("blocked_reason", "TEXT", false, 0, null, 1));
        _columnsAppLog.put("network_type", new k1.a_2.a_3("network_type", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("time", new k1.a_2.a_3("time", "INTEGER", true, 0, null, 1));
        _columnsAppLog.put("connected_count", new k1.a_2.a_3("connected_count", "INTEGER", true, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysAppLog = new HashSet<k1.a_2.b_2>(0);
        final HashSet<k1.a_2.d_2> _indicesAppLog = new HashSet<k1.a_2.d_2>(1);
        // This index name and column must mirror the CREATE INDEX for AppLog. Otherwise every open
        // of an existing file fails here.
        _indicesAppLog.add(new k1.a_2.d_2("index_AppLog_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final k1.a_2 _infoAppLog = new k1.a_2("AppLog", _columnsAppLog, _foreignKeysAppLog, _indicesAppLog);
        final k1.a_2 _existingAppLog = k1.a_2.a(_db, "AppLog");
        if (! _infoAppLog.equals(_existingAppLog)) {
          return new n_2.b_2("AppLog(ye.mtit.yfw.database.applog.AppLog).\n"
                  + " Expected:\n" + _infoAppLog + "\n"
                  + " Found:\n" + _existingAppLog, false);
        }
        final HashMap<String, k1.a_2.a_3> _columnsAppLogConnection = new HashMap<String, k1.a_2.a_3>(7);
        _columnsAppLogConnection.put("id", new k1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsAppLogConnection.put("appLogId", new k1.a_2.a_3("appLogId", "INTEGER", true, 0, null, 1));
        _columnsAppLogConnection.put("ip", new k1.a_2.a_3("ip", "TEXT", false, 0, null, 1));
        _columnsAppLogConnection.put("time", new k1.a_2.a_3("time", "INTEGER", true, 0, null, 1));
        _columnsAppLogConnection.put("port", new k1.a_2.a_3("port", "INTEGER", true, 0, null, 1));
        _columnsAppLogConnection.put("protocol", new k1.a_2.a_3("protocol", "INTEGER", true, 0, null, 1));
        _columnsAppLogConnection.put("version", new k1.a_2.a_3("version", "INTEGER", true, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysAppLogConnection = new HashSet<k1.a_2.b_2>(1);
        // The target table, both CASCADE actions and the column pair must match the FOREIGN KEY
        // clause in the CREATE TABLE for AppLogConnection.
        _foreignKeysAppLogConnection.add(new k1.a_2.b_2("AppLog", "CASCADE", "CASCADE", Arrays.asList("appLogId"), Arrays.asList("id")));
        final HashSet<k1.a_2.d_2> _indicesAppLogConnection = new HashSet<k1.a_2.d_2>(1);
        _indicesAppLogConnection.add(new k1.a_2.d_2("index_AppLogConnection_appLogId", false, Arrays.asList("appLogId"), Arrays.asList("ASC")));
        final k1.a_2 _infoAppLogConnection = new k1.a_2("AppLogConnection", _columnsAppLogConnection, _foreignKeysAppLogConnection, _indicesAppLogConnection);
        final k1.a_2 _existingAppLogConnection = k1.a_2.a(_db, "AppLogConnection");
        if (! _infoAppLogConnection.equals(_existingAppLogConnection)) {
          return new n_2.b_2("AppLogConnection(ye.mtit.yfw.database.applog.AppLogConnection).\n"
                  + " Expected:\n" + _infoAppLogConnection + "\n"
                  + " Found:\n" + _existingAppLogConnection, false);
        }
        final HashMap<String, k1.a_2.a_3> _columnsFilterList = new HashMap<String, k1.a_2.a_3>(10);
        _columnsFilterList.put("id", new k1.a_2.a_3("id", "TEXT", true, 1, null, 1));
        _columnsFilterList.put("name", new k1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsFilterList.put("desc", new k1.a_2.a_3("desc", "TEXT", false, 0, null, 1));
        _columnsFilterList.put("last_update", new k1.a_2.a_3("last_update", "INTEGER", true, 0, null, 1));
        _columnsFilterList.put("enabled", new k1.a_2.a_3("enabled", "INTEGER", true, 0, null, 1));
        _columnsFilterList.put("notify", new k1.a_2.a_3("notify", "INTEGER", true, 0, null, 1));
        _columnsFilterList.put("visible", new k1.a_2.a_3("visible", "INTEGER", true, 0, null, 1));
        _columnsFilterList.put("category", new k1.a_2.a_3("category", "TEXT", false, 0, null, 1));
        _columnsFilterList.put("amount", new k1.a_2.a_3("amount", "INTEGER", true, 0, null, 1));
        _columnsFilterList.put("expanded", new k1.a_2.a_3("expanded", "INTEGER", true, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysFilterList = new HashSet<k1.a_2.b_2>(0);
        final HashSet<k1.a_2.d_2> _indicesFilterList = new HashSet<k1.a_2.d_2>(1);
        _indicesFilterList.add(new k1.a_2.d_2("index_FilterList_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final k1.a_2 _infoFilterList = new k1.a_2("FilterList", _columnsFilterList, _foreignKeysFilterList, _indicesFilterList);
        final k1.a_2 _existingFilterList = k1.a_2.a(_db, "FilterList");
        if (! _infoFilterList.equals(_existingFilterList)) {
          return new n_2.b_2("FilterList(ye.mtit.yfw.database.filterlist.FilterList).\n"
                  + " Expected:\n" + _infoFilterList + "\n"
                  + " Found:\n" + _existingFilterList, false);
        }
        final HashMap<String, k1.a_2.a_3> _columnsDnsRecord = new HashMap<String, k1.a_2.a_3>(6);
        _columnsDnsRecord.put("id", new k1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsDnsRecord.put("ttl", new k1.a_2.a_3("ttl", "INTEGER", true, 0, null, 1));
        _columnsDnsRecord.put("time", new k1.a_2.a_3("time", "INTEGER", true, 0, null, 1));
        _columnsDnsRecord.put("qname", new k1.a_2.a_3("qname", "TEXT", false, 0, null, 1));
        _columnsDnsRecord.put("aname", new k1.a_2.a_3("aname", "TEXT", false, 0, null, 1));
        _columnsDnsRecord.put("resource", new k1.a_2.a_3("resource", "TEXT", false, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysDnsRecord = new HashSet<k1.a_2.b_2>(0);
        final HashSet<k1.a_2.d_2> _indicesDnsRecord = new HashSet<k1.a_2.d_2>(1);
        _indicesDnsRecord.add(new k1.a_2.d_2("index_DnsRecord_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final k1.a_2 _infoDnsRecord = new k1.a_2("DnsRecord", _columnsDnsRecord, _foreignKeysDnsRecord, _indicesDnsRecord);
        final k1.a_2 _existingDnsRecord = k1.a_2.a(_db, "DnsRecord");
        if (! _infoDnsRecord.equals(_existingDnsRecord)) {
          // The class path in this message sits under a different package from the other five
          // tables.
          return new n_2.b_2("DnsRecord(ye.mtit.yfw.vpn.DnsRecord).\n"
                  + " Expected:\n" + _infoDnsRecord + "\n"
                  + " Found:\n" + _existingDnsRecord, false);
        }
        // Rule is keyed on uid alone and has no index, unlike AppLog, FilterList and DnsRecord.
        final HashMap<String, k1.a_2.a_3> _columnsRule = new HashMap<String, k1.a_2.a_3>(12);
        _columnsRule.put("uid", new k1.a_2.a_3("uid", "INTEGER", true, 1, null, 1));
        _columnsRule.put("name", new k1.a_2.a_3("name", "TEXT", false, 0, null, 1));
        _columnsRule.put("system", new k1.a_2.a_3("system", "INTEGER", true, 0, null, 1));
        _columnsRule.put("notify", new k1.a_2.a_3("notify", "INTEGER", true, 0, null, 1));
        // These default strings are compared as text, so "true" and "false" must stay as spelled
        // in the CREATE TABLE.
        _columnsRule.put("log", new k1.a_2.a_3("log", "INTEGER", true, 0, "true", 1));
        _columnsRule.put("onlyScreenOn", new k1.a_2.a_3("onlyScreenOn", "INTEGER", true, 0, "false", 1));
        _columnsRule.put("onlyForeground", new k1.a_2.a_3("onlyForeground", "INTEGER", true, 0, "false", 1));
        _columnsRule.put("fav", new k1.a_2.a_3("fav", "INTEGER", true, 0, "false", 1));
        _columnsRule.put("whitelist", new k1.a_2.a_3("whitelist", "INTEGER", true, 0, null, 1));
        _columnsRule.put("wifi", new k1.a_2.a_3("wifi", "INTEGER", true, 0, null, 1));
        _columnsRule.put("mobile", new k1.a_2.a_3("mobile", "INTEGER", true, 0, null, 1));
        _columnsRule.put("roaming", new k1.a_2.a_3("roaming", "INTEGER", true, 0, null, 1));
        final HashSet<k1.a_2.b_2> _foreignKeysRule = new HashSet<k1.a_2.b_2>(0);
        final HashSet<k1.a_2.d_2> _indicesRule = new HashSet<k1.a_2.d_2>(0);
        final k1.a_2 _infoRule = new k1.a_2("Rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final k1.a_2 _existingRule = k1.a_2.a(_db, "Rule");
        if (! _infoRule.equals(_existingRule)) {
          return new n_2.b_2("Rule(ye.mtit.yfw.database.apprule.rule.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule, false);
        }
        // This point is reached only when all six tables match.
        return new n_2.b_2(null, true);
      }
    });
    final Context _context = config.a;
    // config.a and config.b are passed through together with the callback, so schema creation and
    // checking run whenever config.c opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.b, _openCallback);
    return config.c.g(_sqliteConfig);
  }

  @Override
  public List<Migration> g(LinkedHashMap autoMigrationSpecs) {
    // An empty list means no automatic migrations exist for this schema.
    return Arrays.asList();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    // Every DAO maps to an empty list. RuleDao and DnsRecordDao appear here even though this class
    // has no getter for them.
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
    // This is double-checked locking. The fast path reads the volatile field without a lock, and
    // the second null check inside the lock stops two threads from each creating a DAO.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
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
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public Set<Class<Object>> i() {
    // A new empty set is returned on each call, so no type converters are registered.
    final HashSet<Class<Object>> _converters = new HashSet<Class<Object>>();
    return _converters;
  }
}
