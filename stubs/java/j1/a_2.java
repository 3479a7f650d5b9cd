// Stands in for androidx.room.migration.Migration; the generated code only names the type (it has
// no migrations).
package j1;

public abstract class a_2 {
}
