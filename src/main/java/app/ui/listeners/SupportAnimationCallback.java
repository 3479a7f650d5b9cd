/*
 * Step in a chained reveal: an animation-end callback that acts on two views and carries the
 * button forward.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class SupportAnimationCallback implements YoYo.AnimatorCallback {
	
	public final ScrollView scrollView;
	/**
	 * Not changed here; it is only handed on with the text view to the zoom's end action.
	 */
	public final Button button;
	public final TextView textView;
	
	public SupportAnimationCallback(ScrollView scrollView, Button button, TextView textView)
	{
		this.scrollView = scrollView;
		this.button = button;
		this.textView = textView;
	}
	
	@Override
	public void call(Animator p1) {
		// Runs when the fade-in ends. It shows the scroll view first, then zooms in the text view.
		scrollView.setVisibility(View.VISIBLE);
		// The end action runs only after the zoom finishes, so its work follows the text
		// appearing.
		YoYo.with(Techniques.ZoomIn).onEnd(new androidx.fragment.app.AnimationEndAction(4, button, textView)).playOn(textView);
		
	}
	
	
}
