/*
 * Runs AppActivity under Robolectric and checks, through AdManager's static entry points, that the
 * banner container is placed, shown and hidden, that every interstitial slot opens an
 * interstitial, and that everything is released when the screen is destroyed. setUp builds a fresh
 * game screen before each test, and tearDown puts Common.AD_FLAG back to -1 so that one test's
 * flag does not carry into the next. Ad callbacks are counted from AdManager's log lines, read
 * only after the main looper has been idled so that posted work has run.
 */
package com.jalnedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityController<AppActivity> game;
    private FrameLayout container;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // Takes the last child of the content view as the banner container, so the test depends on
        // the container being added after the screen's other content.
        container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @After
    public void tearDown() {
        Common.AD_FLAG = -1;
    }

    private static long logged(String text) {
        // Counts exact matches, so a message with extra text is not counted.
        return ShadowLog.getLogsForTag(AdManager.TAG).stream().filter(l -> l.msg.equals(text)).count();
    }

    @Test
    public void gameScreenSetsUpAdsAndReleasesThem() {
        // The container must sit at the bottom, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        AdManager.showInsertStatic();
        // The interstitial is opened by posted work, so the dialog can only be read after the
        // looper has been idled.
        shadowOf(getMainLooper()).idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        // Destroying the screen must empty the container and dismiss the open interstitial.
        game.destroy();
        assertEquals(0, container.getChildCount());
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void bannerShowsAndCloses() {
        AdManager.showBannerStatic();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, logged("BannerAD onADReceive"));
        AdManager.closeBannerStatic();
        shadowOf(getMainLooper()).idle();
        // INVISIBLE rather than GONE, so the container keeps its layout space.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void everyInterstitialSlotShowsInterstitialFromAnyThread() throws Exception {
        // showVideoStatic is called from a non-main thread and must still show, so the work has to
        // be handed to the main looper.
        Thread other = new Thread(AdManager::showVideoStatic);
        other.start();
        other.join();
        AdManager.showInsertStatic();
        AdManager.showNativeStatic();
        AdManager.showNativeStaticHall();
        shadowOf(getMainLooper()).idle();
        // Four calls through video, insert, native and hall must each load and open one
        // interstitial, giving four of each log line.
        assertEquals(4, logged("InsertAd onADReceive"));
        assertEquals(4, logged("InsertAd onADOpened"));
    }

    @Test
    public void bannerAndInsertActOnlyWhileAdFlagIsOne() {
        // With AD_FLAG at 2, closing must leave the container VISIBLE and neither show call may
        // load an ad.
        Common.AD_FLAG = 2;
        AdManager.closeBannerStatic();
        AdManager.showBannerStatic();
        AdManager.showInsertStatic();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0, logged("BannerAD onADReceive"));
        assertEquals(0, logged("InsertAd onADReceive"));
    }
}
