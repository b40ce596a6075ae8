/* Stand-in for the add-on's upload web service, an outside host that cannot be had: a small HTTP
 * server on loopback that keeps each file posted to it in a folder. */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A POST to /upload?name=NAME (as FileUploader sends it) stores the body as NAME in the folder and
 * answers 201; a name with a path in it (or starting with a dot), or any other request, gets 400.
 * The client finds it through -Daddon.upload.url=http://127.0.0.1:PORT/upload. Run it with
 * java -cp ... unnamed.UploadServer FOLDER [port] (port 25569 by default).
 */
public class UploadServer implements Closeable {
    private final HttpServer server;
    private final File folder;

    public UploadServer(int port, File folder) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/upload", this::handle);
        this.server.start();
    }

    public String getUrl() {
        return "http://" + this.server.getAddress().getHostString() + ":" + this.server.getAddress().getPort() + "/upload";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String name = query == null || !query.startsWith("name=") ? "" : URLDecoder.decode(query.substring(5), "UTF-8");
        byte[] content = exchange.getRequestBody().readAllBytes();
        boolean stored = "POST".equals(exchange.getRequestMethod()) && !name.isEmpty() && !name.startsWith(".") && new File(name).getName().equals(name);
        if (stored) {
            Files.write(new File(this.folder, name).toPath(), content);
        }
        exchange.sendResponseHeaders(stored ? 201 : 400, -1);
        exchange.close();
    }

    @Override
    public void close() {
        this.server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UploadServer uploads = new UploadServer(args.length > 1 ? Integer.parseInt(args[1]) : 25569, new File(args[0]));
        System.out.println("Upload stand-in at " + uploads.getUrl() + ", keeping files in " + args[0]);
    }
}
