/*
 * An activity with a form for a custom DNS server: name, two IPv4 and two IPv6 address boxes, and
 * a description. It reads a list of server items and an id from its intent. When both are present,
 * it runs the items through ServerFilter, requires exactly one match and fills the form from it;
 * otherwise the form stays empty. Button handling goes to ClickListener and ActivityClickListener,
 * each given this activity and a number.
 */
package ye.mtit.yfw.util.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import clicks.ClickListener;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import blocklist.FilterList;

import filter.ServerFilter;

import app.ui.listeners.ActivityClickListener;

import ye.mtit.yfw.R;

public class ServerDialog extends AppCompatActivity {
    public ArrayList<FilterList> serverItems;
    public long serverId;

    public EditText descEdit;
    public EditText nameEdit;
    public EditText ipv4Dns1Edit;
    public EditText ipv6Dns1Edit;
    public EditText ipv4Dns2Edit;
    public EditText ipv6Dns2Edit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.et_dialog);

        // The title is set only when the activity has a support action bar.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.add_custom_dns);
        }

        nameEdit = findViewById(R.id.serverName);
        ipv4Dns1Edit = findViewById(R.id.ipv4_dns1);
        ipv4Dns2Edit = findViewById(R.id.ipv4_dns2);
        ipv6Dns1Edit = findViewById(R.id.ipv6_dns1);
        ipv6Dns2Edit = findViewById(R.id.ipv6_dns2);
        descEdit = findViewById(R.id.serverDesc);

        Button cancelBtn = findViewById(R.id.server_btn_cancel);
        Button okBtn = findViewById(R.id.server_btn_ok);

        cancelBtn.setOnClickListener(new ClickListener(this, 8));

        // Either extra may be absent: the list is then null or the id falls back to -1, and either
        // case skips prefilling.
        serverItems = getIntent().getParcelableArrayListExtra("server_item");
        serverId = getIntent().getLongExtra("id", -1);

        FilterList filterList = null;

        if (serverItems != null && serverId != -1) {
            // Exactly one item must match the requested id
            Iterator<? extends FilterList> iterator = Stream.of(serverItems).filter(new ServerFilter(this, 8)).iterator();
            // No match throws NoSuchElementException and a second match throws
            // IllegalStateException, so onCreate fails instead of choosing among several.
            if (!iterator.hasNext()) {
                throw new NoSuchElementException("Stream contains no element");
            }
            FilterList found = iterator.next();
            if (iterator.hasNext()) {
                throw new IllegalStateException("Stream contains more than one element");
            }
            filterList = found;
        }

        // The fields map as follows: url fills the name box and name fills the description. The
        // four numbered urls fill the first and second IPv4 boxes, then the first and second IPv6
        // boxes.
        if (filterList != null) {
            nameEdit.setText(filterList.url);
            ipv4Dns1Edit.setText(filterList.primaryUrl);
            ipv4Dns2Edit.setText(filterList.secondaryUrl);
            ipv6Dns1Edit.setText(filterList.tertiaryUrl);
            ipv6Dns2Edit.setText(filterList.quaternaryUrl);
            descEdit.setText(filterList.name);
        }

        okBtn.setOnClickListener(
                new ActivityClickListener(this, 14));
    }
}
