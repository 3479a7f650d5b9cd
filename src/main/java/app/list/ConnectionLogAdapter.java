/*
 * Lists one app's logged connections as a timeline, newest first. Each row shows the time, the
 * address with its ":port" part in the accent color, a copy button, and one of four connector-line
 * styles chosen from its position. The constructor sorts the caller's list in place, so the caller
 * sees the new order too. Each row's root view is tagged with its full day text for the floating
 * header. The time pattern follows the device's 12/24-hour setting as it was at construction.
 */
package app.list;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.locale.LocaleManager;
import app.log.dao.AppLogConnection;
import compat.ColorCompat;
import ui.balloon.TaggedClickListener;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class ConnectionLogAdapter extends RecyclerView.Adapter<ConnectionLogAdapter.ConnectionViewHolder> {

    public final List<AppLogConnection> entries;
    public final Context context;
    public final LayoutInflater inflater;
    public final SimpleDateFormat timeFormat;
    /**
     * Used only for the row tag, never shown inside the row itself, and uses the app's locale
     * rather than the device default.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", LocaleManager.getLocale());
    public final ClipboardManager clipboard;

    @Override
    @NonNull
    public ConnectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.adapter_applogconnections, null);
        return new ConnectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectionViewHolder holder, int i) {
        // Rows are read by bind position i, which matches the sorted order set up in the
        // constructor.
        final AppLogConnection item = entries.get(i);
        holder.timeView.setText(timeFormat.format(new Date(item.time)));
        // The floating header shows the day of the topmost row, as on the logs screen.
        holder.itemView.setTag(dateFormat.format(new Date(item.time)));

        String text = item.getAddress();
        // For port 443 this gives ":443".
        String ipPort = String.format(":%s", item.port);
        SpannableString ipText = new SpannableString(text);
        ipText.setSpan(new ForegroundColorSpan(ColorCompat.getColor(context, R.color.colorAccent)),
                text.toLowerCase().indexOf(ipPort),
                text.toLowerCase().indexOf(ipPort) + ipPort.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.ipView.setText(ipText);

        // The copy button gets a listener built with code 3 and the row's entry.
        holder.copyButton.setOnClickListener(new TaggedClickListener(3, this, item));

        int count = getItemCount();
        // Connector lines: the single style for a one-row list, the top style on the first of
        // several rows, the middle style on rows between first and last, and the bottom style on
        // the last of several rows.
        holder.lineSingle.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        holder.lineTop.setVisibility(i == 0 && count > 1 ? View.VISIBLE : View.GONE);
        // For example, with 3 rows only row 1 gets the middle style. With 2 rows no row does,
        // because each row is either first or last.
        holder.lineMiddle.setVisibility(i > 0 && (i != (count - 1)) && count > 1 ? View.VISIBLE : View.GONE);
        holder.lineBottom.setVisibility(i == count - 1 && count > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public ConnectionLogAdapter(Context context, List<AppLogConnection> entries) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.entries = entries;
        // For instance, a time shows as "14:05:09" with the 24-hour setting and as "2:05:09 PM"
        // without it.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "h:mm:ss a";
        timeFormat = new SimpleDateFormat(pattern, LocaleManager.getLocale());
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The entries are sorted before any bind, so row 0 is always the newest connection.
        Collections.sort(entries, new ConnectionTimeComparator());
    }

    /**
     * The child views are looked up once per holder and then reused on every bind.
     */
    public static final class ConnectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView timeView;
        public final TextView ipView;
        public final ImageView copyButton;
        public final RelativeLayout lineTop;
        public final RelativeLayout lineMiddle;
        public final RelativeLayout lineBottom;
        public final RelativeLayout lineSingle;

        public ConnectionViewHolder(View itemView) {
            super(itemView);
            this.timeView = (itemView).findViewById(R.id.time);
            this.ipView = (itemView).findViewById(R.id.ip);
            this.copyButton = (itemView).findViewById(R.id.copyIP);
            this.lineTop = (itemView).findViewById(R.id.lineTop);
            this.lineMiddle = (itemView).findViewById(R.id.lineMiddle);
            this.lineBottom = (itemView).findViewById(R.id.lineBottom);
            this.lineSingle = (itemView).findViewById(R.id.lineSingle);
        }
    }
}
