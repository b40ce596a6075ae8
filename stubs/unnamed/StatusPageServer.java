/* Stand-in for the status web page of the game's outside services, an outside host that cannot be
 * had: a small HTTP server on loopback that reports the status each service was last given. */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET answers the report ServerStatusFetcher reads: a JSON array of one-entry objects, service
 * name to status ("green", "yellow", "red"). POST with the body name=status sets a service's
 * status. The client finds it through -Daddon.status.url=http://127.0.0.1:PORT/check. Run it with
 * java -cp ... unnamed.StatusPageServer [port] [name=status ...] (port 25568 by default).
 */
public class StatusPageServer implements Closeable {
    private final HttpServer server;
    private final Map<String, String> statuses = new ConcurrentHashMap<>();

    public StatusPageServer(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String getUrl() {
        return "http://" + this.server.getAddress().getHostString() + ":" + this.server.getAddress().getPort() + "/check";
    }

    /** Sets what the page reports for the service from now on. */
    public void setStatus(String name, String status) {
        this.statuses.put(name, status);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String[] pair = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim().split("=", 2);
            if (pair.length == 2) {
                this.setStatus(pair[0], pair[1]);
            }
        }
        JsonArray report = new JsonArray();
        for (Map.Entry<String, String> entry : this.statuses.entrySet()) {
            JsonObject service = new JsonObject();
            service.addProperty(entry.getKey(), entry.getValue());
            report.add(service);
        }
        byte[] body = report.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        this.server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StatusPageServer page = new StatusPageServer(args.length > 0 ? Integer.parseInt(args[0]) : 25568);
        for (int i = 1; i < args.length; ++i) {
            String[] pair = args[i].split("=", 2);
            page.setStatus(pair[0], pair[1]);
        }
        System.out.println("Status page stand-in at " + page.getUrl());
    }
}
