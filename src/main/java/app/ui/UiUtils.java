/*
 * Static UI helpers: attaching click hints to a view tree, checking whether this app's
 * accessibility service is enabled, reading dark mode, restarting an activity with a fade,
 * resetting margins, showing a tooltip balloon beside a view, hiding the keyboard, and posting a
 * toast to the main thread. The helpers share no state; each works only on the context or view it
 * is given, or on the application instance.
 */
package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.IconForm;
import com.skydoves.balloon.TextForm;

import compat.ColorCompat;
import app.math.NumberUtils;
import app.ui.listeners.LogsMultiClickListener;

import java.util.List;

import ui.balloon.ActionClickListener;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;
import ye.mtit.yfw.service.YfwAccessibilityService;

public final class UiUtils {

	public static final int NO_FLAGS = 0;

	public static void attachClickHintsToActivity(final Activity activity) {
		// Starts from the activity's content root, which holds the views set through
		// setContentView.
		attachClickHints(activity, activity.findViewById(android.R.id.content));
	}

	/**
	 * Recurses through groups: every non-group descendant gets an ActionClickListener, replacing
	 * its click listener, and groups get none. The header's back and help icons keep theirs, so
	 * back still goes back and the cancel icon ends the hint mode. Only a non-group view passed
	 * directly gets a LogsMultiClickListener.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void attachClickHints(final Context context, final View view) {
		if (view instanceof ViewGroup) {
			final ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				final View childView = vg.getChildAt(i);
				if (childView instanceof ViewGroup)
					attachClickHints(context, childView);
				else if (childView != null && childView.getId() != R.id.header_back && childView.getId() != R.id.header_help)
					childView.setOnClickListener(new ActionClickListener(
					  6, context, childView
					));
			}
		}
		else if (view != null)
			view.setOnClickListener(new LogsMultiClickListener(
			  2, context, view
			));
	}

	public static boolean isAccessibilityServiceEnabled() {
		final Context context         = App.getInstance();
		// Uses the application context, so the check works without an activity.
		final AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		if (am == null)
			return false;

		// FEEDBACK_ALL_MASK returns enabled services of every feedback type.
		final List<AccessibilityServiceInfo> enabledServices = am.getEnabledAccessibilityServiceList(
		  AccessibilityServiceInfo.FEEDBACK_ALL_MASK
		);

		for (final AccessibilityServiceInfo enabledService : enabledServices) {
			final ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
			Log.i("q", "Accessibility enabled check for: " + enabledServiceInfo.packageName);

			// Both the package and the fully qualified class name must match. A same-named class
			// in another app, or a different service in this app, does not count.
			if (enabledServiceInfo.packageName.equals(context.getPackageName()) &&
			  enabledServiceInfo.name.equals(YfwAccessibilityService.class.getName()))
				return true;
		}

		// Reached when the list is empty or holds no match; the logged size shows which case
		// occurred.
		Log.e("q", "Accessibility failure, " + context.getPackageName() + ",  " + YfwAccessibilityService.class.getName() + ", return size: " + enabledServices.size());
		return false;
	}

	public static boolean isDarkMode(final Context context) {
		// Keeps only the night bits of uiMode, so NIGHT_NO and NIGHT_UNDEFINED both give false.
		return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	public static void restartActivity(final Activity activity) {
		// The new intent carries only auth_key, not the extras of the intent that started the old
		// instance.
		final Intent intent = new Intent(activity, activity.getClass());
		intent.putExtra("auth_key", 0);
		// Finishing and then starting replaces the instance, and the transition override swaps the
		// default animation for a fade.
		activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

	public static void setMargins(@NonNull final View view, final int left, final int top,
	                              final int right, final int bottom) {
		// Replaces any existing layout params, so the view ends up full width and wrap-content
		// high whatever it had before.
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.setMargins(left, top, right, bottom);

		view.setLayoutParams(layoutParams);
	}

	public static void showTooltip(final Context context, final View view) {
		// Only an ImageView supplies an icon; any other view passes a null drawable.
		Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;

		final Balloon.Builder builder = new Balloon.Builder(context);
		// Converts 10 dp to pixels using the system display metrics, for example 20 px at density
		// 2.0. The corner radius below is 4 dp, which is 8 px at the same density.
		builder.arrowSize = NumberUtils.toInt(TypedValue.applyDimension(
		  TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics()
		));
		builder.arrowOrientation = com.skydoves.balloon.ArrowOrientation.TOP;
		builder.isVisibleArrow = true;

		final IconForm.Builder iconBuilder = new IconForm.Builder(context);
		iconBuilder.drawable = drawable;
		builder.iconForm = new IconForm(iconBuilder);
		builder.textSize = 15f;
		builder.cornerRadius = TypedValue.applyDimension(
		  TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics()
		);

		final TextForm.Builder textBuilder = new TextForm.Builder(context);
		// The content description becomes the tooltip text, with a generic no-description string
		// when it is null. The same text is set on both the text form and the builder.
		final String text = view.getContentDescription() != null ? view.getContentDescription().toString() : context.getString(R.string.desc_no_description_or_help);
		textBuilder.text = text;
		textBuilder.textSize = 15f;
		builder.textForm = new TextForm(textBuilder);
		builder.alpha = 0.9f;

		final String description = view.getContentDescription() != null ? view.getContentDescription().toString() : context.getString(R.string.desc_no_description_or_help);
		builder.text = description;
		builder.textColor = ColorCompat.getColor(context, R.color.white);
		builder.backgroundColor = ColorCompat.getColor(context, R.color.black);
		builder.balloonAnimation = com.skydoves.balloon.BalloonAnimation.CIRCULAR;
		// A non-focusable balloon does not take input focus from the screen beneath it.
		builder.isFocusable = false;

		final Balloon toolTip = new Balloon(builder.context, builder);

		final ui.balloon.AnchorAlign align = ui.balloon.AnchorAlign.BOTTOM;
		final ui.balloon.BalloonPlacement placement = new ui.balloon.BalloonPlacement(view, 0, 0);
		// Posting to the anchor defers the show to the anchor's UI thread queue.
		final View anchor = placement.anchor;

		// Shows the tooltip on the anchor once the balloon can be displayed there
		if (toolTip.canShowBalloonWindow(anchor))
			anchor.post(new androidx.emoji2.text.BalloonShowAction(toolTip, anchor, placement, 3));
	}

	public static void hideKeyboard(final AppCompatActivity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused there is no window token to use, so the keyboard is left as it is.
		if (view != null) {
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showToastOnMain(final ContextWrapper context, final String message) {
		// A main-looper handler lets callers on background threads show the toast.
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
	}
}
