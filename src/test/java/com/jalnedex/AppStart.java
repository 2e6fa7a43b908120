/*
 * Runs the whole start-up path step by step: the launcher intent opens LoginActivity, the main
 * looper is advanced a second at a time until the splash starts its next activity, and that intent
 * then opens AppActivity, which shows the banner. Progress is printed rather than asserted, and
 * ShadowLog writes to standard output so that the app's own log lines appear alongside it. The
 * login is answered with ad flag 1 and module flag 1.
 */
package com.jalnedex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import gameserver.GameServer;

/**
 * Starts the app under Robolectric, its host here: mvn test -Dtest=AppStart (not in the plain
 * test run). The stand-in game server answers the login as the app's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = GameServer.start(1, 1);
        // With these proxy properties, HttpURLConnection sends requests for Common's host to the
        // local server's port, so the login address itself stays unchanged.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        System.out.println("on top: LoginActivity, text_desc: " + ((TextView) splash.findViewById(R.id.text_desc)).getText());
        Intent next = null;
        // Advances simulated time by up to ten seconds and stops as soon as the splash records a
        // started activity; the splash ad lasts three seconds, so this usually ends after three
        // steps. If nothing is started, next stays null and the getComponent call below throws.
        for (int second = 0; second < 10 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Builds the game screen from the splash's own intent, and its onCreate closes the splash.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // The flags show whatever the login thread has written by this point.
        System.out.println("on top: " + next.getComponent().getShortClassName() + ", splash finishing: " + splash.isFinishing()
                + ", flags from login: " + Common.AD_FLAG + "/" + Common.MODULE_FLAG);
        AdManager.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("banner container: " + content.getChildAt(content.getChildCount() - 1));
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
