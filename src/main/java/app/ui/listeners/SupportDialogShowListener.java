/*
 * When the support dialog appears, fades in its content view and passes the scroll view, button
 * and text view to SupportAnimationCallback, which runs when the fade ends.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class SupportDialogShowListener implements DialogInterface.OnShowListener {
	
	public final ScrollView scrollView;
	public final Button button;
	public final TextView textView;
	public final Dialog dialog;
	
	public SupportDialogShowListener(ScrollView scrollView, Button button, TextView textView, androidx.appcompat.app.AppCompatDialog dialog)
	{
		this.scrollView = scrollView;
		this.button = button;
		this.textView = textView;
		this.dialog = dialog;
	}
	
	@Override
     public void onShow(DialogInterface p1)
     {
		 // The animation targets the dialog's whole content view, looked up only once the dialog
		 // is shown and its views exist.
		 YoYo.with(Techniques.FadeIn).onEnd(new SupportAnimationCallback(scrollView, button, textView)).playOn(dialog.findViewById(android.R.id.content));
         
         
     }
	
}
