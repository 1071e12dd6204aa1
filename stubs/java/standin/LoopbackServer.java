// Stand-in, on loopback, for the game's order server and the Youlong exit-ad service, which can't
// be had here. The manifest's ORDER_URL and EXIT_AD_URL settings point at it.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yx19196.bean.AdvertisingResponse;
import com.yx19196.bean.Carousel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /order answers {"status":"ok","data":{"order_id":...}} with a new id; GET /exit answers
 * {"data":[...]} with the ads it was started with, or none.
 */
public class LoopbackServer {
    public static final int PORT = 18080;

    private final HttpServer server;
    private final AtomicLong lastOrderId = new AtomicLong(System.currentTimeMillis());

    public LoopbackServer(Carousel... ads) throws IOException {
        final String adsJson = new Gson().toJson(new AdvertisingResponse(Arrays.asList(ads)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/order", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                answer(exchange, "POST", "{\"status\":\"ok\",\"data\":{\"order_id\":\"" + lastOrderId.incrementAndGet() + "\"}}");
            }
        });
        server.createContext("/exit", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "GET", adsJson);
            }
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, String method, String body) throws IOException {
        if (!exchange.getRequestMethod().equals(method)) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public void stop() {
        server.stop(0);
    }
}
