package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

// Stand-in for Lottie's LottieAnimationView: an ImageView showing its LottieDrawable.
public class LottieAnimationView extends ImageView {
	public final LottieDrawable lottieDrawable = new LottieDrawable();
	public String imageAssetsFolder;

	public LottieAnimationView(Context context) {
		this(context, null);
	}

	public LottieAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageDrawable(lottieDrawable);
	}

	public void setImageAssetsFolder(String folder) {
		// Only stored; nothing loads images from it.
		imageAssetsFolder = folder;
	}

	// Takes the animation's length from the Lottie file: (out frame - in frame) / frame rate.
	// A missing or unreadable file fails as in Lottie, whose default failure listener throws.
	public void setAnimation(String assetName) {
		// Read on the calling thread, where Lottie loads compositions in the background.
		try (InputStream in = getContext().getAssets().open(assetName)) {
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			double frames = json.getDouble("op") - json.getDouble("ip");
			lottieDrawable.animator.setDuration((long) (1000 * frames / json.getDouble("fr")));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Unable to parse composition " + assetName, e);
		}
	}

	public void setRepeatCount(int count) {
		lottieDrawable.animator.setRepeatCount(count);
	}

	public void playAnimation() {
		lottieDrawable.animator.start();
	}

	public void cancelAnimation() {
		lottieDrawable.animator.cancel();
	}
}
