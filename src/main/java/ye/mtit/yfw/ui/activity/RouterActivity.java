/*
 * Runs the first-launch onboarding. When the "firstLaunch" preference is already false it forwards
 * to MainActivity and finishes; otherwise it builds a ViewPager holding a policy fragment and a
 * permissions fragment, adds indicator dots and renders page 0. Each page selection then goes
 * through updatePage, which swaps texts with a fade-out followed by a delayed text change, toggles
 * paging and the button, and on page 4 hands pageListener to the permissions fragment. The shared
 * handler carries every pending text change, which lets page 3 cancel them all at once.
 */
package ye.mtit.yfw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.LoadAction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji2.text.FadeInAction;
import androidx.fragment.app.FilterCallback;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.ActionClickListener;

import adapters.FragmentPager;

import navigation.PagerController;

import clicks.AdvancedProtectionClickListener;

import app.firstlaunch.PermissionsFragment;
import app.firstlaunch.PolicyFragment;

import app.ui.ViewAnimUtil;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.DelayedTextUpdater;

import app.locale.LocaleManager;

import prefs.PrefsWriter;

import tasks.AppExecutors;

import utils.UiUtils;

import java.util.Locale;

import ye.mtit.yfw.R;
import ye.mtit.yfw.util.view.CustomViewPager;
import ye.mtit.yfw.util.view.MainButton;

public class RouterActivity extends AppCompatActivity {

    /**
     * Created at field initialisation and used by animateText for every delayed text swap. Page 3
     * clears all of its pending messages, so a swap queued by an earlier page cannot bring text
     * back after the fade.
     */
    public final Handler handler = new Handler();

    public MainButton button;

    public CustomViewPager viewPager;

    public PermissionsFragment contentFragment;

    /**
     * A single instance, handed to the permissions fragment as its callback each time page 4 is
     * selected.
     */
    public final PagingListener pageListener = new PagingListener(this);

    /** The router callback of the permissions page: it enables the button and paging here. */
    public static final class PagingListener implements PagerController.Listener {
        public final RouterActivity routerActivity;

        public PagingListener(RouterActivity routerActivity) {
            this.routerActivity = routerActivity;
        }
    }

    /**
     * With countdown false the view jumps to alpha and animates to 0 over 200 ms, for example 0.87
     * down to 0 for a title. With countdown true it starts at 0 and fades in to alpha. Passing
     * false with alpha 0 hides the view at once.
     */
    public final void fadeView(boolean countdown, View view, float alpha) {
        view.setAlpha(countdown ? 0.0f : alpha);
        view.animate().alpha(countdown ? alpha : 0.0f).setDuration(200L);
    }

    /**
     * Sets the title, text, buttons and indicator dots for the given page. firstRender is true
     * only on the first call from onCreate.
     */
    public final void updatePage(boolean firstRender, TextView title, TextView desc, MainButton button, LinearLayout linearLayout, int page, TextView textView, AppCompatImageView appCompatImageView, PolicyFragment policyFragment) {
        // All dots are reset to off first, so only the current page's dot ends up on.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setBackgroundResource(R.drawable.position_indicator_off);
        }
        // If page has no indicator dot, getChildAt returns null and the call throws. The exception
        // is only printed, so all dots stay off.
        try {
            linearLayout.getChildAt(page).setBackgroundResource(R.drawable.position_indicator_on);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging is re-enabled on every selection; pages 3 and 4 turn it off again below.
        viewPager.setPagingEnabled(true);
        if (page == 0) {
            animateText(0.87f, title, getString(R.string.firstlaunch_title_1));
            animateText(0.6f, desc, getString(R.string.firstlaunch_desc_1));
            // On the first render the back image is already hidden by the zero-length fade in
            // onCreate, so the animated fade is skipped.
            if (!firstRender) {
                ViewAnimUtil.fadeOut(appCompatImageView, 200, false);
            }
        } else if (page == 1) {
            animateText(0.87f, title, getString(R.string.firstlaunch_title_2));
            animateText(0.6f, desc, getString(R.string.firstlaunch_desc_2));
            ViewAnimUtil.fadeIn(appCompatImageView, 200);
        } else if (page == 2) {
            animateText(0.87f, title, getString(R.string.firstlaunch_title_3));
            animateText(0.6f, desc, getString(R.string.firstlaunch_desc_3));
            ViewAnimUtil.fadeIn(textView, 200);
        } else if (page == 3) {
            AppExecutors.BackgroundExecutor executor = new AppExecutors.BackgroundExecutor();
            LoadAction finishAction = new LoadAction(this, 11);
            executor.execute(finishAction);
            // Clearing the shared handler here drops any DelayedTextUpdater still queued from an
            // earlier animateText, so the title and description stay hidden. The hiding itself is
            // done by the alpha-0 fades below.
            this.handler.removeCallbacksAndMessages(null);
            this.viewPager.setPagingEnabled(false);
            fadeView(false, title, 0.0f);
            fadeView(false, desc, 0.0f);
            fadeView(false, linearLayout, 0.0f);
            button.setEnabled(false);
            button.setText(getString(R.string.accept));
            ViewAnimUtil.fadeOut(textView, 200, false);
            // This uses a fresh Handler rather than the shared one, so the policy fragment's
            // delayed fade-in cannot be removed by a later removeCallbacksAndMessages on the
            // shared handler.
            new Handler().postDelayed(new FadeInAction(policyFragment, 7), 200L);
            ViewAnimUtil.fadeOut(appCompatImageView, 200, false);
        } else if (page == 4) {
            animateText(0.87f, title, getString(R.string.firstlaunch_title_4));
            animateText(0.6f, desc, getString(R.string.firstlaunch_desc_4));
            button.setEnabled(false);
            this.viewPager.setPagingEnabled(false);
            button.setText(getString(R.string.s_continue));
            ViewAnimUtil.fadeOut(appCompatImageView, 200, false);
            ViewAnimUtil.fadeOut(textView, 200, false);
            // The callback is assigned before refreshPermissionViews, so whatever the refresh
            // reports already reaches pageListener.
            PermissionsFragment permissionsFragment = this.contentFragment;
            permissionsFragment.callback = this.pageListener;
            permissionsFragment.refreshPermissionViews();
        }
    }

    /**
     * The old text fades from alpha to 0 over 200 ms. The DelayedTextUpdater is posted with the
     * same 200 ms delay, so the new text and alpha arrive only once the fade has finished. For
     * example, a title fades from 0.87 to 0, then receives its new string with alpha 0.87.
     */
    public final void animateText(float alpha, TextView textView, String text) {
        fadeView(false, textView, alpha);
        this.handler.postDelayed(new DelayedTextUpdater(this, textView, text, alpha), 200L);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // The configuration is copied rather than edited in place. The LocaleManager locale is set
        // both as the JVM default and on the override configuration, so getString calls in this
        // activity resolve in that language. applyOverrideConfiguration has to run before the
        // activity's resources are first used, which is why it sits in attachBaseContext.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = LocaleManager.getLocale();
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UiUtils.applyTheme(this);
        // The default of true means a fresh install always sees the onboarding. Returning right
        // after finish skips inflating the layout.
        if (!PrefsWriter.getBoolean("firstLaunch", true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        LocaleManager.applyLocale(this);
        setContentView(R.layout.activity_firstlaunch);

        final TextView title = findViewById(R.id.title);
        final TextView desc = findViewById(R.id.desc);
        final TextView textView = findViewById(R.id.skip);
        final LinearLayout linearLayout = findViewById(R.id.pos);
        button = findViewById(R.id.button);
        final AppCompatImageView appCompatImageView = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewPager);

        FragmentPager fragmentPager = new FragmentPager(getSupportFragmentManager());

        // Kept in a field because updatePage reaches it on page 4.
        contentFragment = new PermissionsFragment();

        final PolicyFragment policyFragment = new PolicyFragment();
        policyFragment.callback = new FilterCallback(button, 8);
        fragmentPager.fragments.add(policyFragment);
        fragmentPager.fragments.add(contentFragment);
        viewPager.setAdapter(fragmentPager);
        viewPager.setPagingEnabled(true);
        // Using the page count as the offscreen limit keeps every page's fragment attached while
        // the user swipes, so the permissions fragment is not rebuilt between selections.
        viewPager.setOffscreenPageLimit(fragmentPager.getCount());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Every selection from the listener renders with firstRender false, so the back
                // image fade-out on page 0 runs when the user returns there.
                updatePage(false, title, desc, button, linearLayout, position, textView, appCompatImageView, policyFragment);
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        button.setText(getString(R.string.s_instructions));
        button.setOnClickListener(new AdvancedProtectionClickListener(this, 7));
        // A zero-length fade hides the back image from the start, since page 0 has no way back.
        ViewAnimUtil.fadeOut(appCompatImageView, 0, false);
        appCompatImageView.setOnClickListener(new ActivityClickListener(this, 8));
        textView.setOnClickListener(new ActionClickListener(this, 5));
        // One dot fewer than the fragment count. With the three intro pages and the two fragments
        // added above, that is four dots.
        int count = fragmentPager.getCount() - 1;
        int verticalMargin = UiUtils.dpToPx(this, 2.5d);
        int horizontalMargin = UiUtils.dpToPx(this, 4.0d);
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.position_indicator_off);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            layoutParams.height = UiUtils.dpToPx(this, 10.0);
            layoutParams.width = UiUtils.dpToPx(this, 10.0);
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
        }
        // Page 0 is rendered directly here with firstRender true; the page-change listener is only
        // used for later selections.
        updatePage(true, title, desc, button, linearLayout, 0, textView, appCompatImageView, policyFragment);
    }
}
