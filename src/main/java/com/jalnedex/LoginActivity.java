/*
 * Splash screen that shows a description line, requests a splash ad into its container and starts
 * the platform login on a background thread. The ad listener callbacks decide when to leave:
 * dismissal or a failed load both start AppActivity and finish this screen. A static reference to
 * the running instance lets other code close it through finishActivity. Back and Home are
 * swallowed, and pause and resume are reported to the analytics agent.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements SplashADListener {

    private static String TAG = "LoginActivity";
    /**
     * Set at the end of onCreate and cleared by finishActivity.
     */
    private static Activity login = null;
    private ImageView splashHolder;
    private ViewGroup container;
    private SplashAD splashAD;
    private TextView text;

    /**
     * Finishes the recorded splash instance and clears it, so a second call does nothing.
     */
    public static void finishActivity() {
        if (null != login) {
            login.finish();
            login = null;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        this.container = findViewById(R.id.splash_container);
        this.splashHolder = findViewById(R.id.splashBg);
        this.text=findViewById(R.id.text_desc);
        text.setText(Common.SPLASH_AD_DESC);
        // Passes this activity as the listener, so the splash callbacks below drive what happens
        // next.
        fetchSplashAD(this, this.container, Common.PLATFORM_AD_ID, Common.SPLASH_ID, this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The login runs off the UI thread; any exception is only logged, and the splash flow
        // continues either way.
        new Thread() {
            public void run() {
                try {
                    PlatformLoginUtil.getInstance().login();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
                .start();
        login = this;
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer,
                               String appId, String posId, SplashADListener adListener) {
        splashAD = new SplashAD(activity, adContainer, appId, posId, adListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent; onResume reports the matching resume.
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back and Home keeps the user from leaving during the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onADDismissed() {
        Log.i(TAG, "SplashADDismissed");
        // Navigation waits for the ad to be dismissed, so the user sees the full splash ad before
        // the game opens.
        next();
    }

    private void next() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void onNoAD(AdError error) {
        Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg()));
        // A failed ad load takes the same route as next(), so the app opens even without an ad.
        startActivity(new Intent(this, AppActivity.class));
        this.finish();
    }

    public void onADPresent() {
        Log.i(TAG, "SplashADPresent");
        // Hides the placeholder background once the ad is actually on screen.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    public void onADClicked() {
        Log.i(TAG, "SplashADClicked");
    }

    public void onADTick(long millisUntilFinished) {
        // Only logs the remaining countdown; leaving is handled in onADDismissed.
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
    }

    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");
    }
}
