/*
 * Builds its layout in code: a vertical LinearLayout with an end-aligned close button, the
 * optional app icon, and one full-width button per channel type, tagged with that type. Each
 * button calls LorreRelChannel's login through an inner listener, which decides per outcome
 * whether the dialog closes first. Cancel, from the close button or back, is the only path to
 * onExit.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.lorrerel.common.LorreRelAppStatus;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelLog;

import java.util.Locale;

/**
 * The login screen: one button per channel type of the builder, and the app's logo when asked.
 * A tap logs in through LorreRelChannel. Success, update and maintenance close the dialog and
 * are passed on; a cancelled or failed login is passed on and the dialog stays open. Closing it
 * (its close button or back) sends onExit.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LorreRelChannelLoginDialog extends Dialog {
    private final Activity m_activity;
    private final LorreRelAppStatusChannelLoginDialogListener listener;

    public LorreRelChannelLoginDialog(Activity activity, LorreRelChannelLoginBuilder builder, LorreRelAppStatusChannelLoginDialogListener listener) {
        super(activity);
        this.m_activity = activity;
        this.listener = listener;
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Converts 16 dp to pixels. At density 2.0 this gives 32 px; at 1.33 the cast truncates
        // 21.28 to 21.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        Button close = new Button(activity);
        close.setText(R.string.noticeui_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so the cancel listener fires and onExit is
                // sent; dismiss alone would skip it.
                cancel();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        layout.addView(close, closeParams);

        if (builder.isShowLogo()) {
            ImageView logo = new ImageView(activity);
            // Shows the application's own icon, loaded through the package manager.
            logo.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
            layout.addView(logo);
        }

        for (final LorreRelChannelType type : builder.getLoginTypes()) {
            Button button = new Button(activity);
            button.setText(label(type));
            button.setTag(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login(type);
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        setContentView(layout);
        // With this, only the close button or back cancels the dialog and sends onExit.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LorreRelChannelLoginDialog.this.listener.onExit();
            }
        });
    }

    // Example: FACEBOOK becomes "facebook", then "Facebook", while GOOGLEPLAY is spelled out
    // instead. Locale.ENGLISH keeps lower-casing from changing letters in locales such as Turkish.
    private static String label(LorreRelChannelType type) {
        if (type == LorreRelChannelType.GOOGLEPLAY) {
            return "Google Play Games";
        }
        String name = type.name().toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void login(LorreRelChannelType type) {
        LorreRelLog.d("login dialog - " + type.name());
        // Each attempt gets a new listener; earlier attempts' listeners stay bound to this dialog.
        LorreRelChannel.getInstance().login(m_activity, type, new LorreRelAppStatusChannelListener<LorreRelUserInfo>() {
            @Override
            public void onSuccess(LorreRelUserInfo userInfo) {
                // Uses dismiss, not cancel, so a finished login does not also send onExit.
                dismiss();
                listener.onSuccess(userInfo);
            }

            @Override
            public void onNeedUpdate(LorreRelAppStatus status) {
                dismiss();
                listener.onNeedUpdate(status);
            }

            @Override
            public void onMainternance(LorreRelAppStatus status) {
                dismiss();
                listener.onMainternance(status);
            }

            @Override
            public void onCancel() {
                // The dialog stays open on cancel and failure, so another channel can be tried.
                listener.onCancel();
            }

            @Override
            public void onFailure(LorreRelError error) {
                listener.onFailure(error);
            }
        });
    }
}
