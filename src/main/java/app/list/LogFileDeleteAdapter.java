/*
 * Fills a list of titled options, where each option also carries an int code. A row shows only the
 * option's title, read through toString, and reuses convertView when one is given.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ye.mtit.yfw.R;

public final class LogFileDeleteAdapter extends BaseAdapter implements ListAdapter {

    /**
     * code is never shown in a row; only title reaches the view.
     */
    public final static class LogFileItem
    {
        public final String title;
        public final int code;

        public LogFileItem(String title, int code)
        {
            this.code = code;
            this.title = title;
        }

        @NonNull
        @Override
        public final String toString()
        {
            return this.title;
        }
    }

    public final LogFileItem[] items;
    public final Context context;

    public LogFileDeleteAdapter(Context context, LogFileItem[] fileExplorerItems)
    {
        this.context = context;
        this.items = fileExplorerItems;
    }

    @Override
    @NonNull
    public final View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.adapter_logfile_delete, null);
        }
        //apply item data to view
        TextView title = convertView.findViewById(R.id.mTitle);
        title.setText(this.items[position].toString());
        return convertView;
    }

    @Override
    public final int getCount()
    {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position)
    {
        // Every position reports the same id, 0.
        return 0L;
    }
}
