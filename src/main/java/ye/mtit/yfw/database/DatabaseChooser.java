package ye.mtit.yfw.database;

import android.content.Context;

import app.AppDao;
import app.dns.DnsRecordDao;
import app.dns.DnsRecordDaoImpl;
import app.log.dao.LogDao;
import app.model.FilterManager;

import kotlin.jvm.internal.Intrinsics;

import filter.FilterDao;

import persistence.DatabaseBase;

import tasks.AppExecutors.BackgroundExecutor;

import text.Strings;

public abstract class DatabaseChooser extends DatabaseBase {
    /**
     * volatile is required for the unlocked read to see a fully built instance under
     * double-checked locking.
     */
    public static volatile DatabaseChooser instance;
    public BackgroundExecutor executor;
    public DnsRecordDaoImpl dnsRecordDao;

    /**
     * Returns one instance per process. Only the first call's context is used; later calls ignore
     * their argument.
     */
    public static DatabaseChooser getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (DatabaseChooser.class) {
            if (instance != null) {
                return instance;
            }

            Intrinsics.checkNotNullParameter(context, "context");
            if (!(!Strings.isBlank("yfw.db"))) {
                throw new IllegalArgumentException(
                        ("Cannot build a database with null or empty name." +
                                " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder").toString());
            } else {
                DatabaseBase.Builder builder = new DatabaseBase.Builder<>(context, DatabaseChooser.class, "yfw.db");
                builder.allowMainThreadQueries = true;
                instance = (DatabaseChooser) builder.build();
            }
            return instance;
        }
    }

    public abstract AppDao getAppDao();

    public abstract LogDao getLogDao();

    public abstract FilterDao getFilterDao();

    // The generated class has no getter for this DAO; it is made here on first use.
    public synchronized DnsRecordDao getDnsRecordDao() {
        if (dnsRecordDao == null) {
            dnsRecordDao = new DnsRecordDaoImpl(this);
        }
        return dnsRecordDao;
    }

    // The user DNS changed: the stored answers came from the old servers, so all of them count as
    // expired, and so do those held in memory.
    public void resetDnsServers() {
        getDnsRecordDao().deleteExpired(Long.MAX_VALUE);
        FilterManager.dnsCache.clear();
    }
}
