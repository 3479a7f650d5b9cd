package com.skydoves.balloon;

import android.content.Context;

// Stand-in for Balloon's TextForm: the text (a) and its size in sp (b).
public final class TextForm {
	public final CharSequence a;
	public final float b;

	public TextForm(Builder builder) {
		this.a = builder.a;
		this.b = builder.b;
	}

	public static final class Builder {
		public final Context context;
		public CharSequence a = "";
		public float b = 12f;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
