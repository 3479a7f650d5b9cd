/*
 * Shows the support screen, whose rows open the FAQ, the privacy and data policies, bug reporting,
 * the about page and two contact links. The contact texts are HTML string resources rendered as
 * styled text, with the renderer chosen by the API level. The Handler and the FAQ listener are
 * created in the constructor, and onDestroy clears the Handler's queue. The FAQ row opens a fixed
 * web address and shows a "no browser" toast when no app can handle it.
 */
package ye.mtit.yfw.ui.activity.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.ui.base.ActionClickListener;

import app.ui.ToastHelper;
import app.ui.UiUtils;

import app.ui.base.BaseActivity;

import app.ui.listeners.ActivityClickListener;

import app.ui.listeners.PrivacyPolicyClickListener;
import app.ui.listeners.DataPolicyClickListener;

import androidx.core.text.HtmlCompat;


import ye.mtit.yfw.R;

public class SettingsSupport extends BaseActivity implements BaseActivity.OnUnlockListener {
    public final Handler handler;
    public final FaqClickListener faqClickListener;

    public SettingsSupport() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // which is the main thread.
        handler = new Handler();
        faqClickListener = new FaqClickListener();
    }

    @Override
    public final void onUnlocked() {
        if (lockShown) {
            UiUtils.attachClickHintsToActivity(this);
            return;
        }
        UiUtils.restartActivity(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_support);

        utils.UiUtils.HeaderBinder.bind(this, getString(R.string.settings_header_support), this);

        findViewById(R.id.faq)
                .setOnClickListener(faqClickListener);
        findViewById(R.id.privacy_policy_ly).setOnClickListener(new PrivacyPolicyClickListener(this,0));
        findViewById(R.id.data_policy_ly).setOnClickListener(new DataPolicyClickListener(this,0));
        findViewById(R.id.bugReporting).setOnClickListener(new ActivityClickListener(this,12));

        findViewById(R.id.about_btn).setOnClickListener(new ActionClickListener(this,9));
        TextView webContact = findViewById(R.id.ass_contact_us_web);
        TextView emailContact = findViewById(R.id.ass_contact_us_email);

        // API 24 and above use HtmlCompat in legacy mode. Older versions use the single-argument
        // Html.fromHtml, which has no mode parameter.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            webContact.setText(HtmlCompat.fromHtml(getString(R.string.contact_us_web), HtmlCompat.FROM_HTML_MODE_LEGACY));
            emailContact.setText(HtmlCompat.fromHtml(getString(R.string.contact_us_email), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {

            //noinspection deprecation
            webContact.setText(Html.fromHtml(getString(R.string.contact_us_web)));
            //noinspection deprecation
            emailContact.setText(Html.fromHtml(getString(R.string.contact_us_email)));

        }

        // The contact rows reuse the policy listener classes with a second argument of 1 instead
        // of the 0 used for the policy rows.
        webContact.setOnClickListener(new PrivacyPolicyClickListener(this,1));
        emailContact.setOnClickListener(new DataPolicyClickListener(this,1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing queued on this
        // Handler runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A non-static inner class, so it can use SettingsSupport.this for the context, the strings
     * and startActivity.
     */
    private final class FaqClickListener implements View.OnClickListener {
        private FaqClickListener() {
        }

        @SuppressLint("ResourceType")
        @Override
        public void onClick(View view) {
            // utils.UiUtils.openUri can throw ActivityNotFoundException when no app handles the
            // address, and the outer catch turns that into a toast. If showing the toast throws
            // the same exception, the inner catch starts a plain ACTION_VIEW intent for the same
            // address.
            try {
                utils.UiUtils.openUri(SettingsSupport.this, Uri.parse("https://firewall.example/ar/faq"));
            } catch (ActivityNotFoundException e) {
                try {
                    ToastHelper.showToastText(SettingsSupport.this, getString(R.string.no_browser));
                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://firewall.example/ar/faq")));
                }
            }
        }
    }
}
