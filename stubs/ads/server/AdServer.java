// Stand-in for the maker's ad service (getAdvertisements), which is not rebuilt here: a small HTTP
// server on this machine that answers the app's request with the suggestions it was handed.
// Point the app at it with the system property ads.url (see AdvertisementFetchTask).
package ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdServer {
    private final HttpServer server;
    private final JSONArray adverts = new JSONArray();

    /** Starts on the loopback address; port 0 picks a free port. */
    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getAdvertisements";
    }

    /** One suggestion: its link, store page, text, id, title and app id. */
    public void add(String link, String storePage, String text, String id, String title, String appId) throws JSONException {
        adverts.put(new JSONObject().put("lk", link).put("sp", storePage).put("text", text)
                .put("tp", id).put("tpn", title).put("tpAid", appId));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] reply;
        try {
            reply = new JSONObject().put("err", 200).put("lAdd", adverts).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
