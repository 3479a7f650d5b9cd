package com.skydoves.balloon;

import android.content.Context;

// Stand-in for Balloon's TextForm: the text and its size in sp.
public final class TextForm {
	/**
	 * Only text and size; no colour or typeface.
	 */
	public final CharSequence text;
	public final float textSize;

	public TextForm(Builder builder) {
		this.text = builder.text;
		this.textSize = builder.textSize;
	}

	public static final class Builder {
		public final Context context;
		public CharSequence text = "";
		public float textSize = 12f;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
