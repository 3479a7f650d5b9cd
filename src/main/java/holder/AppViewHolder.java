/*
 * RecyclerView holder that looks up the apps-row views once, when the row is created, so binding a
 * recycled row only sets their content.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ye.mtit.yfw.R;

// A row of the apps list (adapter_apps_row): the name, icon, wifi and mobile toggles, and the
// part that opens the app's details.
public class AppViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;
    public final ImageView wifiIcon;
    public final ImageView mobileIcon;
    public final View row;

    public AppViewHolder(View itemView) {
        // findViewById returns null for an id missing from the inflated layout, and the field
        // would then keep that null.
        super(itemView);
        title = itemView.findViewById(R.id.row_title);
        icon = itemView.findViewById(R.id.row_icon);
        wifiIcon = itemView.findViewById(R.id.row_wifi);
        mobileIcon = itemView.findViewById(R.id.row_mobile);
        row = itemView.findViewById(R.id.row);
    }
}
