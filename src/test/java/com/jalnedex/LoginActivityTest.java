/*
 * Drives LoginActivity, the splash screen, under Robolectric with the placeholder splash ad and
 * the local game server. The tests cover the placeholder shown before the ad, the handover to
 * AppActivity when the ad ends or is missing, the swallowed Back and Home keys, the background
 * login that sets Common's flags, and the analytics calls. Because the recorded splash, Common's
 * fields and the proxy properties are all static, tearDown closes any splash, restores SPLASH_ID,
 * the flags and the proxy settings, and stops the server.
 */
package com.jalnedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        LoginActivity.finishActivity();
        // Restores a non-empty position id, for which the splash ad is served.
        Common.SPLASH_ID = "YOUR_SPLASH_POS_ID";
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static boolean logged(String tag, int level, String text) {
        // Matches on log level and on a substring of the message, so added detail such as a
        // duration still matches.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == level && l.msg.contains(text));
    }

    /** Starts the stand-in game server as the app's HTTP proxy; down leaves its port closed. */
    private void useServer(boolean down) throws Exception {
        // Flags 2 and 3 differ from each other and from -1, so each can be traced to the login
        // reply.
        server = GameServer.start(2, 3);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Stopping the server right after start leaves the proxy port closed, so the login
        // connection fails.
        if (down) {
            server.stop(0);
        }
    }

    private static void assertHandedOnToGame(LoginActivity splash) {
        // getNextStartedActivity removes the intent it returns, so this helper can check a given
        // splash only once.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsPlaceholderTextAndRequestsAd() {
        LoginActivity splash = start();
        assertNotNull(splash.findViewById(R.id.splashBg).getBackground());
        assertEquals(Common.SPLASH_AD_DESC, ((TextView) splash.findViewById(R.id.text_desc)).getText().toString());
        // The only child is the ad view added when the splash ad is built.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void presentedAdHidesPlaceholderAndDismissStartsGame() {
        LoginActivity splash = start();
        // Idling runs the posted onADPresent, which must hide the placeholder background.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splashBg).getVisibility());
        ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        // A click on the ad must not end the splash by itself.
        assertFalse(splash.isFinishing());
        // Three simulated seconds run the ticks posted at 0, 1000 and 2000 ms, carrying 3000, 2000
        // and 1000, then the dismiss at 3000 ms that starts the game.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("LoginActivity", Log.INFO, "SplashADTick 1000ms"));
        assertTrue(logged("LoginActivity", Log.INFO, "SplashADClicked"));
        assertTrue(logged("LoginActivity", Log.INFO, "SplashADExposure"));
        assertHandedOnToGame(splash);
    }

    @Test
    public void noAdGoesStraightToGame() {
        // An empty id makes the splash ad post onNoAD, which must hand on to the game after one
        // idle, with no delay.
        Common.SPLASH_ID = "";
        LoginActivity splash = start();
        shadowOf(getMainLooper()).idle();
        assertHandedOnToGame(splash);
    }

    @Test
    public void backAndHomeAreSwallowed() {
        LoginActivity splash = start();
        // Back and Home must return true, meaning handled; any other key, such as A, returns
        // false.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void loginSetsFlagsFromGameServer() throws Exception {
        useServer(false);
        start();
        // The login runs on its own thread, so this polls in real time for up to 200 × 25 ms = 5
        // s. It waits on MODULE_FLAG because login writes it after AD_FLAG, so once it is 3, both
        // flags are in place.
        for (int i = 0; i < 200 && Common.MODULE_FLAG != 3; i++) {
            Thread.sleep(25);
        }
        assertEquals(2, Common.getAdFlag());
        assertEquals(3, Common.getModuleFlag());
    }

    @Test
    public void failedLoginIsOnlyLogged() throws Exception {
        useServer(true);
        LoginActivity splash = start();
        // Polls for up to 5 s for an ERROR line containing "Exception", which the failed login
        // must write.
        for (int i = 0; i < 200 && !logged("LoginActivity", Log.ERROR, "Exception"); i++) {
            Thread.sleep(25);
        }
        assertTrue(logged("LoginActivity", Log.ERROR, "Exception"));
        // A failed login must leave AD_FLAG at its reset value.
        assertEquals(-1, Common.AD_FLAG);
        // The handover after three seconds must not depend on the login having worked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertHandedOnToGame(splash);
    }

    @Test
    public void splashReportsScenarioResumeAndPause() {
        ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
        splash.pause();
        // setScenarioType, onResume and onPause each write one line under the MobclickAgent tag,
        // so all three calls are checked through the log.
        assertTrue(logged("MobclickAgent", Log.INFO, "scenario E_UM_NORMAL"));
        assertTrue(logged("MobclickAgent", Log.INFO, "resume LoginActivity"));
        assertTrue(logged("MobclickAgent", Log.INFO, "pause LoginActivity"));
    }

    @Test
    public void finishActivityClosesRecordedSplashOnce() {
        LoginActivity splash = start();
        LoginActivity.finishActivity();
        assertTrue(splash.isFinishing());
        // A second call, after the splash is already finishing, must not throw.
        LoginActivity.finishActivity();
    }
}
