// Stand-in for the GroMore ad SDK (ad service): a loaded ad, shown as a plain solid-colour placeholder
// view that reports show, click and close (and, for reward ads, the reward on close) with an eCPM.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.UUID;

public final class TTAd {

    public static final int TYPE_FEED = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD = 3;
    public static final int TYPE_SPLASH = 4;

    // eCPM, colour and word of each kind, indexed by its TYPE_*.
    private static final int[] ECPM = {0, 30, 80, 150, 50};
    private static final int[] COLOR = {0, 0xFF3F7FBF, 0xFFBF6F3F, 0xFF3F9F6F, 0xFF7F4FBF};
    private static final String[] WORD = {"", "Feed AD", "Interstitial AD", "Reward AD", "Splash AD"};

    /** A splash ad closes by itself after this time. */
    private static final long SPLASH_MILLIS = 3000L;

    public interface LoadListener {
        void onAdLoaded(TTAd ad);

        void onError(int code, String message);
    }

    public interface InteractionListener {
        void onAdShow(int width, int height);

        void onAdShowFail(int code, String message);

        void onAdClicked();

        /** Reward ads only, right before onAdClose. */
        default void onRewarded() {
        }

        void onAdClose();
    }

    private final int adType;
    private final int width;
    private final String requestId = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = this::close;
    private InteractionListener listener;
    private View view;
    private Dialog dialog;
    private boolean closed;
    private boolean destroyed;

    TTAd(int adType, int width) {
        this.adType = adType;
        this.width = width;
    }

    /**
     * In this stub getEcpm gives one fixed value for each ad kind from the ECPM table, whereas an
     * ad from a real mediation SDK carries an eCPM that depends on the network and bid that filled
     * it.
     */
    public int getEcpm() {
        return ECPM[adType];
    }

    /**
     * In this stub getSdkName always gives "gromore", whereas real mediation reports the name of
     * the ad network that actually served the ad.
     */
    public String getSdkName() {
        return "gromore";
    }

    public String getRequestId() {
        return requestId;
    }

    public View getAdView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Feed and splash ads: adds the placeholder to the container. */
    public void showIn(ViewGroup container) {
        if (destroyed || view != null) {
            listener.onAdShowFail(4002, "ad is destroyed or already shown");
            return;
        }
        view = createView(container.getContext());
        int w = width > 0 ? width : container.getWidth();
        int h = adType == TYPE_FEED ? w / 2 : container.getHeight();
        container.addView(view, new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                adType == TYPE_FEED && h > 0 ? h : ViewGroup.LayoutParams.MATCH_PARENT));
        if (adType == TYPE_SPLASH) {
            handler.postDelayed(closeRunnable, SPLASH_MILLIS);
        }
        listener.onAdShow(w, h);
    }

    /** Interstitial and reward ads: shows the placeholder over the activity in a full-window dialog. */
    public void showOver(Activity activity) {
        if (destroyed || view != null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdShowFail(4003, "ad is destroyed, already shown, or the activity is finishing");
            return;
        }
        view = createView(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        // Back dismisses the dialog, which closes the ad like its close button.
        dialog.setOnDismissListener(d -> close());
        dialog.show();
        listener.onAdShow(metrics.widthPixels, metrics.heightPixels);
    }

    /** Releases the ad without reporting anything more. */
    public void destroy() {
        destroyed = true;
        closed = true;
        release();
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        release();
        if (adType == TYPE_REWARD) {
            listener.onRewarded();
        }
        listener.onAdClose();
    }

    private void release() {
        handler.removeCallbacks(closeRunnable);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View createView(Context viewContext) {
        FrameLayout root = new FrameLayout(viewContext);
        root.setBackgroundColor(COLOR[adType]);
        root.setOnClickListener(v -> listener.onAdClicked());

        TextView word = new TextView(viewContext);
        word.setText(WORD[adType]);
        word.setTextColor(Color.WHITE);
        word.setTextSize(24f);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView closeButton = new TextView(viewContext);
        closeButton.setText(adType == TYPE_SPLASH ? "Skip" : "Close");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(16f);
        closeButton.setPadding(24, 12, 24, 12);
        closeButton.setOnClickListener(v -> close());
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
