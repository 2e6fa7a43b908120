// Stand-in for the ad SDK's splash ad, which is not served here and reaches no ad network. It
// serves one solid-colour placeholder for 3 seconds; an empty position id gets no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (posId == null || posId.isEmpty()) {
            main.post(() -> listener.onNoAD(new AdError(4001, "no position id")));
            return;
        }
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(74, 20, 140));
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            long tick = left;
            main.postDelayed(() -> listener.onADTick(tick), SHOW_MILLIS - left);
        }
        main.postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }
}
