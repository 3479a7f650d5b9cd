/*
 * Shows one app icon per entry of apps in a RecyclerView. Each row's ImageView gets the icon of
 * the package that the entry resolves, or the platform default app icon if that fails. On Android
 * O and later the row also gets a tooltip with the entry's name. Clicks go to a ViewClickListener
 * built with code 4, this adapter and the holder. The list is kept by reference, so changes made
 * to it elsewhere reach the screen only after a notify call.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.update.ViewClickListener;
import app.apps.AppInfo;
import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.LogsActivity;

public final class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder> {

    public final LayoutInflater inflater;
    public final Context context;
    public final PackageManager packageManager;
    public final List<AppInfo> apps;

    @Override
    @NonNull
    @SuppressWarnings("InflateParams")
    public AppIconViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root's layout_* attributes, so the RecyclerView's
        // default layout params apply to each row.
        View v = inflater.inflate(R.layout.fragment_imageview, null);
        return new AppIconViewHolder(v);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull AppIconViewHolder holder, int i) {
        ImageView imageView = holder.icon;
        try {
            // The position comes from the holder, not from i. If it is -1 (no position), apps.get
            // throws, and the catch below handles that like an unresolvable package.
            imageView.setImageDrawable(packageManager.getApplicationIcon(apps.get(holder.getAdapterPosition()).resolvePackage(context)));
        } catch (Throwable ex) {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        // setTooltipText exists only from API 26, so older devices get no tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                AppInfo appLog = apps.get(holder.getAdapterPosition());
                if (appLog != null) imageView.setTooltipText(appLog.name);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // A new listener is built on every bind, so it always holds the holder's current adapter.
        imageView.setOnClickListener(new ViewClickListener(4, this, holder));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public AppIconAdapter(LogsActivity context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
        this.apps = apps;
    }

    public static final class AppIconViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;

        public AppIconViewHolder(View itemView) {
            super(itemView);
            this.icon = (itemView).findViewById(R.id.appIcon);
        }
    }
}
