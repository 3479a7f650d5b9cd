package viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ye.mtit.yfw.R;

/**
 * The views of one DNS server row (layout adapter_servers).
 */
public final class ServerViewHolder extends RecyclerView.ViewHolder {
    public final TextView urlView;
    public final TextView originView;
    public final TextView pingView;
    public final View statusContainer;
    public final RadioButton radioButton;
    public final TextView nameView;
    public final View nameContainer;
    public final View itemBody;
    public final View switchView;
    public final View menuButton;
    public final LinearLayout iconContainer;
    public final TextView primaryUrlView;
    public final TextView secondaryUrlView;
    public final TextView tertiaryUrlView;
    public final TextView quaternaryUrlView;
    public final View localMark;
    public final View divider;

    public ServerViewHolder(View itemView) {
        super(itemView);
        urlView = itemView.findViewById(R.id.serverTitle);
        originView = itemView.findViewById(R.id.serverOrigin);
        pingView = itemView.findViewById(R.id.serverPing);
        statusContainer = itemView.findViewById(R.id.serverStatus);
        radioButton = itemView.findViewById(R.id.serverRadio);
        nameView = itemView.findViewById(R.id.serverName);
        nameContainer = itemView.findViewById(R.id.serverNameArea);
        itemBody = itemView.findViewById(R.id.serverBody);
        switchView = itemView.findViewById(R.id.serverHead);
        menuButton = itemView.findViewById(R.id.serverMenu);
        iconContainer = itemView.findViewById(R.id.serverIcons);
        primaryUrlView = itemView.findViewById(R.id.ipv4_dns1);
        secondaryUrlView = itemView.findViewById(R.id.ipv4_dns2);
        tertiaryUrlView = itemView.findViewById(R.id.ipv6_dns1);
        quaternaryUrlView = itemView.findViewById(R.id.ipv6_dns2);
        localMark = itemView.findViewById(R.id.serverLocal);
        divider = itemView.findViewById(R.id.divider);
    }
}
