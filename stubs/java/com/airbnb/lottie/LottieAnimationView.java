package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

// Stand-in for Lottie's LottieAnimationView: an ImageView showing its LottieDrawable (n);
// f() plays, c() stops.
public class LottieAnimationView extends ImageView {
	public final LottieDrawable n = new LottieDrawable();
	public String imageAssetsFolder;

	public LottieAnimationView(Context context) {
		this(context, null);
	}

	public LottieAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageDrawable(n);
	}

	public void setImageAssetsFolder(String folder) {
		imageAssetsFolder = folder;
	}

	// Takes the animation's length from the Lottie file: (out frame - in frame) / frame rate.
	// A missing or unreadable file fails as in Lottie, whose default failure listener throws.
	public void setAnimation(String assetName) {
		try (InputStream in = getContext().getAssets().open(assetName)) {
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			double frames = json.getDouble("op") - json.getDouble("ip");
			n.h.setDuration((long) (1000 * frames / json.getDouble("fr")));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Unable to parse composition " + assetName, e);
		}
	}

	public void setRepeatCount(int count) {
		n.h.setRepeatCount(count);
	}

	// playAnimation
	public void f() {
		n.h.start();
	}

	// cancelAnimation
	public void c() {
		n.h.cancel();
	}
}
