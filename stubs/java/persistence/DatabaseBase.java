// Stands in for androidx.room.RoomDatabase with its Builder (Room.databaseBuilder): build() makes the
// generated "<class>_Impl" and hands it the context and file name.
package persistence;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

public abstract class DatabaseBase extends RoomDatabase {

    public static class Builder<T extends DatabaseBase> {
        public final Context context;
        public final Class<T> databaseClass;
        public final String name;
        /** Lets the UI thread run queries. */
        public boolean allowMainThreadQueries;

        public Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        /**
         * Only the context and name reach the configuration, whereas Room's build also passes
         * migrations, journal mode and the open-helper factory.
         */
        public T build() {
            final T database;
            try {
                database = databaseClass.cast(Class.forName(databaseClass.getName() + "_Impl", true,
                        databaseClass.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create the implementation of " + databaseClass.getName(), e);
            }
            database.allowMainThreadQueries = allowMainThreadQueries;
            // The file outlives any screen, so it holds the application context.
            database.init(new DatabaseConfiguration(context.getApplicationContext(), name));
            return database;
        }
    }
}
