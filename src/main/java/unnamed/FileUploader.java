package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends a file to the add-on's upload address by HTTP POST (see UploadThread). The address is
 * not built in: it is read from the system property "addon.upload.url", and the file name is
 * added to it as the "name" query parameter.
 */
final class FileUploader {
    static final String URL_PROPERTY = "addon.upload.url";

    private FileUploader() {
    }

    /**
     * Posts content under fileName with the given request headers; fails with an IOException when
     * no address is set or the server answers with anything but 2xx.
     */
    static void upload(String fileName, Map headers, byte[] content) throws IOException {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("No upload address set (system property " + URL_PROPERTY + ")");
        }
        // Joins with & when the address already has a query. The name is URL-encoded, so "my
        // file.txt" becomes my+file.txt.
        URL url = new URL(base + (base.contains("?") ? "&" : "?") + "name=" + URLEncoder.encode(fileName, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15 s limits on connecting and on each read, so an unresponsive server throws instead
            // of hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Set before the caller's headers, which can replace it.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (headers != null) {
                for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry header = (Map.Entry) iterator.next();
                    connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            // The exact length is declared up front, so the body is streamed rather than buffered.
            connection.setFixedLengthStreamingMode(content.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(content);
            } finally {
                // Closing the stream ends the body before the response code is read.
                out.close();
            }
            int code = connection.getResponseCode();
            // Anything outside 200-299 fails. For example, 204 passes and 404 throws.
            if (code / 100 != 2) {
                throw new IOException("Upload of " + fileName + " failed: HTTP " + code);
            }
        } finally {
            // Runs on both success and failure.
            connection.disconnect();
        }
    }
}
