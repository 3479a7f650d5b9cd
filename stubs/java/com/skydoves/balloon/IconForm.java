package com.skydoves.balloon;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for Balloon's IconForm: the icon shown before the text (a = drawable, may be null).
public final class IconForm {
	public final Drawable a;

	public IconForm(Builder builder) {
		this.a = builder.a;
	}

	public static final class Builder {
		public final Context context;
		public Drawable a;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
