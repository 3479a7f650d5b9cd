package com.skydoves.balloon;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ui.balloon.BalloonDismissListener;
import ui.balloon.BalloonDismissRunnable;
import ui.balloon.BalloonPlacement;

// Stand-in for skydoves' Balloon: a popup window under its anchor with an arrow on top, an
// optional icon and the text. Built from a Builder; body holds its views.
public final class Balloon {
	public final Builder builder;
	public final Body body;
	public final PopupWindow window;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final BalloonDismissRunnable autoDismiss = new BalloonDismissRunnable(this);

	/**
	 * Built by calling this constructor with a Builder, whose fields are set directly; the
	 * library's Builder has setters and a build method instead.
	 */
	public Balloon(Context context, Builder builder) {
		this.builder = builder;
		this.body = new Body(context, builder);
		window = new PopupWindow(body.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(builder.isFocusable);
		window.setOnDismissListener(new BalloonDismissListener(this));
		// Closes on a click when dismissWhenClicked is set, as ui.balloon.ActionClickListener's
		// case 0 does.
		body.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.dismissWhenClicked)
					dismiss();
			}
		});
	}

	// Not shown yet and the anchor is in a window.
	public boolean canShowBalloonWindow(View anchor) {
		return !window.isShowing() && anchor.isAttachedToWindow() && anchor.getWindowToken() != null;
	}

	// Shows the balloon centred under the placement's anchor, moved by its offsets.
	public void show(BalloonPlacement placement) {
		View anchor = placement.anchor;
		body.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int x = (anchor.getWidth() - body.root.getMeasuredWidth()) / 2 + placement.xOff;
		window.showAsDropDown(anchor, x, placement.yOff);
		// CIRCULAR is a 300 ms scale from the top centre here, where the library plays a circular
		// reveal.
		if (builder.balloonAnimation == BalloonAnimation.CIRCULAR) {
			Animation grow = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
			grow.setDuration(300L);
			body.root.startAnimation(grow);
		}
	}

	public void dismiss() {
		handler.removeCallbacks(autoDismiss);
		if (window.isShowing())
			window.dismiss();
	}

	// The balloon's views: root holds the arrow above the card with icon and text.
	public static final class Body {
		public final LinearLayout root;
		public final TextView text;

		public Body(Context context, Builder builder) {
			float density = context.getResources().getDisplayMetrics().density;
			root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setGravity(Gravity.CENTER_HORIZONTAL);
			root.setAlpha(builder.alpha);
			// Only a top arrow is drawn; any other orientation or a hidden arrow leaves the
			// balloon without one.
			if (builder.isVisibleArrow && builder.arrowOrientation == ArrowOrientation.TOP) {
				Path path = new Path();
				path.moveTo(0.5f, 0f);
				path.lineTo(1f, 1f);
				path.lineTo(0f, 1f);
				path.close();
				ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, 1f, 1f));
				triangle.getPaint().setColor(builder.backgroundColor);
				View arrow = new View(context);
				arrow.setBackground(triangle);
				root.addView(arrow, new LinearLayout.LayoutParams(builder.arrowSize, builder.arrowSize / 2));
			}
			LinearLayout card = new LinearLayout(context);
			card.setGravity(Gravity.CENTER_VERTICAL);
			GradientDrawable background = new GradientDrawable();
			background.setColor(builder.backgroundColor);
			background.setCornerRadius(builder.cornerRadius);
			card.setBackground(background);
			int padding = (int) (8 * density);
			card.setPadding(padding, padding, padding, padding);
			float textSize = builder.textForm != null ? builder.textForm.textSize : builder.textSize;
			if (builder.iconForm != null && builder.iconForm.drawable != null) {
				ImageView icon = new ImageView(context);
				icon.setImageDrawable(builder.iconForm.drawable);
				int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.setMarginEnd(padding);
				card.addView(icon, lp);
			}
			text = new TextView(context);
			text.setText(builder.textForm != null ? builder.textForm.text : builder.text);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			text.setTextColor(builder.textColor);
			card.addView(text);
			// Wrapped, not the vertical layout's default match-parent, which would narrow it to the arrow.
			root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public static final class Builder {
		public final Context context;
		// arrow size in px
		public int arrowSize;
		public ArrowOrientation arrowOrientation = ArrowOrientation.TOP;
		public boolean isVisibleArrow;
		public IconForm iconForm;
		// text size in sp when there is no TextForm
		public float textSize = 12f;
		// corner radius in px
		public float cornerRadius;
		public TextForm textForm;
		// alpha of the whole balloon
		public float alpha = 1f;
		public CharSequence text = "";
		public int textColor = 0xFFFFFFFF;
		public int backgroundColor = 0xFF000000;
		public BalloonAnimation balloonAnimation;
		// the popup takes focus (and the back key)
		public boolean isFocusable = true;
		public boolean dismissWhenClicked;

		public Builder(Context context) {
			this.context = context;
		}
	}
}
