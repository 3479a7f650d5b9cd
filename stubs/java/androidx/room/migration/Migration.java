// Stands in for androidx.room.migration.Migration; the generated code only names the type (it has
// no migrations).
package androidx.room.migration;

/**
 * Empty, without the library's versions and migrate method.
 */
public abstract class Migration {
}
