// Stand-in for the game's server, which is not rebuilt: on the JDK's HTTP server it answers
// api/get_tp_user_info with the ad_flag and module_flag that it was started with. The app
// reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so Common's addresses stay.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {

    /** Starts the server on a free loopback port; getAddress().getPort() tells which. */
    public static HttpServer start(int adFlag, int moduleFlag) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/get_tp_user_info", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            if (query == null || !("&" + query).contains("&app_id=")) {
                reply(exchange, 400, "{\"error\":\"app_id missing\"}");
            } else {
                reply(exchange, 200, "{\"ad_flag\":" + adFlag + ",\"module_flag\":" + moduleFlag + "}");
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
