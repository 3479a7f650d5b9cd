/*
 * Fills the language picker's rows. Each LanguageItem pairs a flag drawable with a Locale, and its
 * row shows the flag and the locale's name written in that same language, capitalized. Rows reuse
 * convertView when one is given, and every item reports id 0.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import utils.UiUtils;
import ye.mtit.yfw.R;

public final class LanguageAdapter extends BaseAdapter implements ListAdapter {

    public static final class LanguageItem
    {
        public final Locale locale;
        public final int flagResId;

        public LanguageItem(int flagResId, Locale locale)
        {
            this.locale = locale;
            this.flagResId = flagResId;
        }
    }

    public final LanguageItem[] items;
    public final Context context;

    /**
     * The array is kept as given, and its length is the row count.
     */
    public LanguageAdapter(Context context, LanguageItem[] fileExplorerItems)
    {
        this.context = context;
        this.items = fileExplorerItems;
    }

    @NonNull
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.adapter_settings_language, null);
        }
        //apply item data to view
        ImageView flag = convertView.findViewById(R.id.mFlag);
        TextView title = convertView.findViewById(R.id.mTitle);
        Locale displayLocale = this.items[position].locale;
        // For example, French gives "français", which is then passed through UiUtils.capitalize.
        String displayName = displayLocale.getDisplayName(displayLocale);
        title.setText(UiUtils.capitalize(displayName));
        flag.setImageResource(this.items[position].flagResId);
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
        // Every item reports the same id, 0.
        return 0L;
    }
}
