/*
 * Shows a looping Lottie animation on a first-launch page. onCreateView inflates the animation
 * layout and loads anim_apps.json, with its images resolved from the anim/ asset folder. onResume
 * then starts playback each time the page comes back, unless the drawable's animator is already
 * running.
 */
package app.firstlaunch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.utils.LottieValueAnimator;

import ye.mtit.yfw.R;

public class AppsAnimFragment extends Fragment {

    public LottieAnimationView animationView;

    @Override
    public final void onResume() {
        super.onResume();
        LottieValueAnimator animator = animationView.lottieDrawable.animator;
        // animationView is assigned only in onCreateView, so onResume must run after it. Play is
        // skipped while the animator is running.
        if (animator != null && animator.running) {
            return;
        }
        animationView.playAnimation();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_firstlaunch_anim1, container, false);

        animationView = view.findViewById(R.id.animationView);
        animationView.setImageAssetsFolder("anim/");
        animationView.setAnimation("anim/anim_apps.json");
        // Repeat count follows ValueAnimator rules, so 1000 repeats means 1001 plays in all before
        // the animation stops.
        animationView.setRepeatCount(1000);

        return view;
    }
}
