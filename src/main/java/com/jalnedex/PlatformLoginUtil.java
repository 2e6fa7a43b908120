/*
 * Sends the login request to the address Common gives, with the app and platform ids in the query,
 * and copies the reply's ad_flag and module_flag into Common's static fields, where getAdFlag and
 * getModuleFlag later read them. getInstance hands out one shared object, but login keeps no state
 * of its own, so each call opens and closes its own connection. A key missing from the reply
 * leaves Common's earlier value in place.
 */
package com.jalnedex;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Logs in to the game's server and takes the ad and module flags from its reply.
 */
public class PlatformLoginUtil {

    private static PlatformLoginUtil instance;

    /**
     * Lazy creation with no locking, like AdManager's.
     */
    public static PlatformLoginUtil getInstance() {
        if (instance == null) {
            instance = new PlatformLoginUtil();
        }
        return instance;
    }

    /**
     * Blocks on the network, so it must run off the main thread. A reply other than 200 throws
     * IOException, a body that is not JSON throws JSONException.
     */
    public void login() throws Exception {
        URL url = new URL(Common.getLoginAddr() + "?app_id=" + Common.APP_ID + "&platform_id=" + Common.PLAFORM_ID);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode sends the request and waits for the status, so a closed port or
            // unreachable host throws here before any body is read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("login failed, HTTP " + code);
            }
            // The whole body is collected in memory 4096 bytes at a time until read returns -1 at
            // end of stream.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            // For example, a server started as GameServer.start(2, 3) replies
            // {"ad_flag":2,"module_flag":3}, which sets AD_FLAG to 2 and MODULE_FLAG to 3, in that
            // order.
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (json.has("ad_flag")) {
                Common.AD_FLAG = json.getInt("ad_flag");
            }
            if (json.has("module_flag")) {
                Common.MODULE_FLAG = json.getInt("module_flag");
            }
        } finally {
            // Sits in finally, so the connection is released even when a non-200 status or bad
            // JSON throws.
            conn.disconnect();
        }
    }
}
