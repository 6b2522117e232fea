// Stand-in for the feedback web service (SOAP 1.1 UploadFeedback(input, filename)), which can't be
// had here: a small HTTP server on this machine that keeps each feedback it receives and answers OK.
// Point the app at it with the system property feedback.url (see FeedbackUploader).
package feedback.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer {
    /** One received feedback: its text and its file name. */
    public static class Received {
        public final String input;
        public final String filename;

        Received(String input, String filename) {
            this.input = input;
            this.filename = filename;
        }
    }

    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    /** Starts on the loopback address; port 0 picks a free port. */
    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/MiscService.asmx";
    }

    public List<Received> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String input = element(body, "input");
        String filename = element(body, "filename");
        String reply;
        int status;
        if (body.contains("UploadFeedback") && input != null) {
            received.add(new Received(input, filename));
            status = 200;
            reply = "<UploadFeedbackResponse xmlns=\"http://vendor.example/\"><UploadFeedbackResult>OK</UploadFeedbackResult></UploadFeedbackResponse>";
        } else {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>UploadFeedback(input, filename) expected</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("feedback server at " + server.url());
    }
}
