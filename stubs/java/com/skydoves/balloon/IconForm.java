package com.skydoves.balloon;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for Balloon's IconForm: the icon shown before the text (the drawable may be null).
public final class IconForm {
	/**
	 * Only the drawable is kept, with no icon size, colour or spacing.
	 */
	public final Drawable drawable;

	public IconForm(Builder builder) {
		this.drawable = builder.drawable;
	}

	public static final class Builder {
		public final Context context;
		public Drawable drawable;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
