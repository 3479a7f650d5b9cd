// Stands in for androidx.core.app.NotificationCompat: its Builder builds through the framework
// Notification.Builder, with the big-text and inbox styles and actions.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationCompat {

    public static class Builder {

        // Texts longer than this are cut, as the library does.
        public static final int MAX_LENGTH = 5 * 1024;

        public final Context context;
        public final String channelId;
        // Holds the icon, time and flags.
        public final Notification mNotification = new Notification();
        public final ArrayList<Action> mActions = new ArrayList<>();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public CharSequence mSubText;
        public PendingIntent mContentIntent;
        public int mColor;
        public String mGroupKey;
        public boolean mGroupSummary;
        public String mCategory;
        public int mVisibility;
        public boolean mShowWhen = true;
        public boolean mSilent;
        public RemoteViews mContentView;
        public Style mStyle;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > MAX_LENGTH) {
                return text.subSequence(0, MAX_LENGTH);
            }
            return text;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = limitCharSequenceLength(text);
            return this;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public void setFlag(int flag, boolean on) {
            if (on) {
                mNotification.flags |= flag;
            } else {
                mNotification.flags &= ~flag;
            }
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder nb = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            nb.setSmallIcon(mNotification.icon)
                    .setWhen(mNotification.when)
                    .setShowWhen(mShowWhen)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setSubText(mSubText)
                    .setContentIntent(mContentIntent)
                    .setColor(mColor)
                    .setGroup(mGroupKey)
                    .setGroupSummary(mGroupSummary)
                    .setCategory(mCategory)
                    .setVisibility(mVisibility);
            if (mContentView != null) {
                nb.setContent(mContentView);
            }
            if (mSilent) {
                if (Build.VERSION.SDK_INT >= 31) {
                    nb.setSilent(true);
                } else {
                    nb.setSound(null).setVibrate(null).setOnlyAlertOnce(true);
                }
            }
            for (Action action : mActions) {
                // Every action gets icon 0 here; the library passes each action's own icon.
                nb.addAction(new Notification.Action.Builder(0, action.title, action.intent).build());
            }
            if (mStyle != null) {
                mStyle.apply(nb);
            }
            Notification notification = nb.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    // A title and the intent sent when it is tapped.
    public static class Action {

        public final CharSequence title;
        public final PendingIntent intent;

        /**
         * Takes no icon here; the library's constructor takes one first.
         */
        public Action(CharSequence title, PendingIntent intent) {
            this.title = Builder.limitCharSequenceLength(title);
            this.intent = intent;
        }
    }

    // Applies itself to the framework Notification.Builder when Builder.build() builds.
    public abstract static class Style {

        public abstract void apply(Notification.Builder builder);
    }

    public static class BigTextStyle extends Style {

        public CharSequence mBigText;

        public BigTextStyle bigText(CharSequence text) {
            mBigText = Builder.limitCharSequenceLength(text);
            return this;
        }

        @Override
        public void apply(Notification.Builder builder) {
            new Notification.BigTextStyle(builder).bigText(mBigText);
        }
    }

    // Made with its builder, whose style it becomes.
    public static class InboxStyle extends Style {

        public final Builder mBuilder;
        /**
         * Lines come only from adding to mTexts directly; the library's InboxStyle also has
         * addLine, which cuts each line to MAX_LENGTH.
         */
        public final ArrayList<CharSequence> mTexts = new ArrayList<>();

        public InboxStyle(Builder builder) {
            this.mBuilder = builder;
            builder.setStyle(this);
        }

        @Override
        public void apply(Notification.Builder builder) {
            Notification.InboxStyle style = new Notification.InboxStyle(builder);
            for (CharSequence line : mTexts) {
                style.addLine(line);
            }
        }
    }
}
