/*
 * Sets up the banner and interstitial ads when the game screen is created and closes the splash
 * screen, then releases those ads through AdManager when the screen is destroyed.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's screen. The game's engine and its view are not among these files; this screen sets
 * up the ads and closes the splash.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the main thread, so AdManager's handler binds to the main looper.
        AdManager.getInstance().initBannerAndInterstitial(this);
        // Closes the splash screen that LoginActivity recorded; a second call does nothing
        // harmful.
        LoginActivity.finishActivity();
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
