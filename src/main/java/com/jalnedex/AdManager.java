/*
 * Drives banner and interstitial ads for an Activity through one Handler. The static show and
 * close calls post a message code to the static handler, and AdHandler maps each code to an
 * instance method on the AdManager that created it. initBannerAndInterstitial must run first,
 * because it builds both ad objects and assigns handler. The banner sits in a container pinned to
 * the bottom centre, and showing or closing it only toggles visibility. The native, hall and video
 * slots all fall through to loading the interstitial, which shows itself as soon as it is
 * received.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class AdManager {

    public static final String TAG = "ADManager";
    /**
     * Message codes handled in AdHandler.handleMessage; their values only need to be distinct from
     * each other.
     */
    private static final int SHOW_BANNER = 1009;
    private static final int SHOW_INTERSTITIAL = 1010;
    private static final int CLOSE_BANNER = 1011;
    private static final int SHOW_NATIVEAD = 1013;
    private static final int SHOW_NATIVEAD_HALL = 1014;
    private static final int SHOW_VIDEOAD = 1015;
    private UnifiedBannerView banner;
    private UnifiedInterstitialAD interstitial;
    private FrameLayout bannerContainer;

    /**
     * Created on first getInstance call and returned by every later call.
     */
    private static AdManager adsManager;
    /**
     * Static, so every static show or close method reaches the handler of whichever instance last
     * ran initBannerAndInterstitial; it stays null until then.
     */
    private static Handler handler = null;
    /**
     * Saved by initBannerAndInterstitial so AdHandler has a context to pass when a message
     * arrives.
     */
    private Context ctx;

    public static AdManager getInstance() {
        if (adsManager == null) {
            adsManager = new AdManager();
        }
        return adsManager;
    }

    /**
     * 显示banner广告
     */
    public static void showBannerStatic() {
        // With AD_FLAG still at -1, getAdFlag falls back to DEFAULT_AD_FLAG, which is 1, so the
        // banner is requested unless the flag is set to some other positive value.
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_BANNER;
            // Posting instead of calling directly moves the view work onto the thread whose Looper
            // the handler was built on.
            handler.sendMessage(msg);
        }
    }

    /**
     * 显示插屏广告
     */
    public static void showInsertStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_INTERSTITIAL;
            handler.sendMessage(msg);
        }
    }

    /**
     * NativeAd广告位，实际显示插屏广告
     */
    public static void showNativeStatic() {
        // Unlike the banner and interstitial calls, this slot is not gated by the ad flag.
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD;
        handler.sendMessage(msg);
    }

    /**
     * 大厅NativeAd广告位，实际显示插屏广告
     */
    public static void showNativeStaticHall() {
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD_HALL;
        handler.sendMessage(msg);
    }

    /**
     * VideoAd广告位，实际显示插屏广告
     */
    public static void showVideoStatic() {
        Message msg = new Message();
        msg.what = SHOW_VIDEOAD;
        handler.sendMessage(msg);
    }

    /**
     * 关闭banner广告
     */
    public static void closeBannerStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = CLOSE_BANNER;
            handler.sendMessage(msg);
        }
    }

    /**
     * 初始化广告
     */
    public void initBannerAndInterstitial(Context context) {
        ctx = context;
        // The context must be an Activity, because initBannar and initInsert both cast it.
        initBannar(context);
        initInsert(context);
        // Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, normally the UI thread, where the banner views are then touched.
        handler = new AdHandler();
    }

    /**
     * 初始化Banner广告
     */
    public void initBannar(Context context) {
        // WRAP_CONTENT with BOTTOM | CENTER_HORIZONTAL pins the banner to the bottom centre, and
        // addContentView layers it over the Activity's existing content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        //实例化FrameLayout
        this.bannerContainer = new FrameLayout(context);
        //添加container到界面
        ((Activity) context).addContentView(this.bannerContainer, layoutParams);
        //banner2.0广告，新建一个广告条
        this.banner = new UnifiedBannerView((Activity) context, Common.PLATFORM_AD_ID, Common.BANNER_ID,
                new UnifiedBannerADListener() {
                    /**
                     * 广告下载失败
                     * @param adError
                     */
                    public void onNoAD(AdError adError) {
                        // Failures are only logged; the container keeps whatever visibility it
                        // had.
                        Log.i(TAG, "BannerNoADCode=" + adError.getErrorCode());
                    }

                    /**
                     * 广告下载成功
                     */
                    public void onADReceive() {
                        Log.i(TAG, "BannerAD onADReceive");
                    }

                    /**
                     * 广告曝光事件
                     */
                    public void onADExposure() {
                        Log.i(TAG, "BannerAD onADExposure");
                    }

                    /**
                     * 广告关闭事件
                     */
                    public void onADClosed() {
                        Log.i(TAG, "BannerAD onADClosed");
                    }

                    /**
                     * 广告点击事件
                     */
                    public void onADClicked() {
                        Log.i(TAG, "BannerAD onADClicked");
                    }

                    public void onADLeftApplication() {
                        Log.i(TAG, "BannerAD onADLeftApplication");
                    }

                    public void onADOpenOverlay() {
                        Log.i(TAG, "BannerAD onADOpenOverlay");
                    }

                    public void onADCloseOverlay() {
                        Log.i(TAG, "BannerAD onADCloseOverlay");
                    }
                });
        //添加广告条至container
        this.bannerContainer.addView(this.banner);
    }

    /**
     * 初始化Insert广告
     */
    public void initInsert(Context context) {
        // The listener's onADReceive calls show, so each loadAD from showInsert displays one ad
        // once it arrives, with no separate show step.
        this.interstitial = new UnifiedInterstitialAD((Activity) context, Common.PLATFORM_AD_ID, Common.INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            /**
             * 广告下载失败
             */
            public void onNoAD(AdError adError) {
                Log.i(TAG, "InsertNoADCode=" + adError.getErrorCode());
            }

            /**
             * 广告下载成功
             */
            public void onADReceive() {
                // Shows the ad as soon as it has loaded, which is why showInsert only needs to
                // call loadAD.
                interstitial.show();
                Log.i(TAG, "InsertAd onADReceive");
            }

            public void onADOpened() {
                Log.i(TAG, "InsertAd onADOpened");
            }

            public void onADExposure() {
                Log.i(TAG, "InsertAd onADExposure");
            }

            public void onADClicked() {
                Log.i(TAG, "InsertAd onADClicked");
            }

            public void onADLeftApplication() {
                Log.i(TAG, "InsertAd onADLeftApplication");
            }

            /**
             * 广告关闭事件
             */
            public void onADClosed() {
                Log.i(TAG, "InsertAd onADClosed");
            }
        });
    }

    public void closeBanner() {
        Log.d(TAG, "on close banner");
        // Hides rather than removes the container, so showBannar can make it visible again without
        // rebuilding anything.
        if (this.bannerContainer != null) {
            this.bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void showBannar(Context context) {
        Log.d(TAG, "on show banner");
        if (this.bannerContainer == null) {
            Log.d(TAG, "on show banner bannerContainer is null");
            return;
        }
        // Each show both reveals the container and requests a fresh banner.
        this.bannerContainer.setVisibility(View.VISIBLE);
        this.banner.loadAD();
        Log.d(TAG, "on show banner end");
    }

    public void showInsert(Context context) {
        Log.d(TAG, "on show insert");
        // Nothing is displayed here; display happens in the interstitial listener's onADReceive.
        this.interstitial.loadAD();
    }

    /**
     * The video slot reuses the interstitial, passing the context saved during initialisation.
     */
    public void showVideo() {
        showInsert(ctx);
    }

    /**
     * Releases both ad objects; the banner container stays attached to the Activity.
     */
    public void onDestroy() {
        if (this.banner != null) {
            this.banner.destroy();
        }
        if (this.interstitial != null) {
            this.interstitial.destroy();
        }
    }

    private class AdHandler extends Handler {
        private AdHandler() {
        }

        /**
         * Codes not listed here are ignored; three of the six cases lead to showInsert, either
         * directly or through showVideo.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BANNER:
                    AdManager.this.showBannar(ctx);
                    break;
                case SHOW_INTERSTITIAL:
                    AdManager.this.showInsert(ctx);
                    break;
                case CLOSE_BANNER:
                    AdManager.this.closeBanner();
                    break;
                case SHOW_NATIVEAD:
                    AdManager.this.showInsert(ctx);
                    break;
                case SHOW_NATIVEAD_HALL:
                    AdManager.this.showInsert(ctx);
                    break;
                case SHOW_VIDEOAD:
                    AdManager.this.showVideo();
                    break;
                default: {
                    break;
                }
            }
        }
    }

}
