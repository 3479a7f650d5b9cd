/*
 * Theme display helpers for the general settings screen. applyThemeLabel sets a summary view's
 * text, selected state and top icon from the stored theme choice, and ThemeItemAdapter draws theme
 * rows, each with its own background colour.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import compat.ColorCompat;
import prefs.AppPrefs;

import ye.mtit.yfw.R;
import ye.mtit.yfw.ui.activity.settings.SettingsGeneral;

public final class ThemeHelper {

	public static void applyThemeLabel(final Context context, final TextView textView) {
		final int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			theme = AppPrefs.getInt(0, "themes");
		else
			theme = AppPrefs.getInt(1, "themes");

		// Values other than 0, 1 and 2 leave the text and selection unchanged; the icon below is
		// set in every case.
		switch (theme) {
			case 0:
				// For the system theme, the selected state follows the current configuration: the
				// view is selected when not in night mode, as for the light choice.
				textView.setSelected(!UiUtils.isDarkMode(context));
				textView.setText(R.string.system_theme_name);
				break;

			case 1:
				textView.setText(R.string.dark);
				textView.setSelected(false);
				break;

			case 2:
				textView.setText(R.string.light);
				textView.setSelected(true);
				break;
		}

		textView.setCompoundDrawablesWithIntrinsicBounds(
		  null,
		  ColorCompat.DrawableHelper.getDrawable(context, R.drawable.thumb),
		  null,
		  null
		);
	}

	public static final class ThemeItemAdapter extends ArrayAdapter<ThemeItem> {

		public final LayoutInflater inflater;

		public ThemeItemAdapter(final SettingsGeneral context, final ThemeItem[] itemList) {
			// getView is overridden and inflates simple_list_item_1 itself, so the row resource
			// passed here is 0.
			super(context, 0, itemList);
			inflater = LayoutInflater.from(context);
		}

		@NonNull
		@Override
		public final View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
			final LayoutInflater layoutInflater = inflater;

			// Reuses a recycled row when the list offers one, and inflates only for new rows.
			if (convertView == null)
				convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);

			final ThemeItem themeItem = getItem(position);

			final TextView textView = convertView.findViewById(android.R.id.text1);
			textView.setText(themeItem.label);

			textView.setTextColor(
			  layoutInflater.getContext().getResources().getColor(R.color.colorAccentDark)
			);
			convertView.setBackgroundColor(themeItem.color);

			return convertView;
		}
	}

	public static final class ThemeItem {

		public final String label;

		public final int color;

		public ThemeItem(final String label, final int color) {
			this.label = label;
			this.color = color;
		}
	}
}
