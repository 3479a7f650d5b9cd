// Stands in for androidx.appcompat.app.AppCompatActivity; the work is in c_2, its minified name.
package androidx.appcompat.app;

public class AppCompatActivity extends c_2 {
}
