// Stand-in for the ad SDK's banner view, which is not served here and reaches no ad network.
// loadAD() shows a solid-colour placeholder strip; an empty position id gets no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            main.post(() -> listener.onNoAD(new AdError(4001, "no position id")));
            return;
        }
        main.post(() -> {
            setBackgroundColor(Color.rgb(46, 125, 50));
            setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
