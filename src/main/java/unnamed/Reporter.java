/*
 * Builds an application/x-www-form-urlencoded body from a map and sends it as an HTTP POST with
 * 15-second connect and read timeouts, collecting the answer text. Any exception along the way,
 * from encoding to reading, makes pickup return an empty string, logged unless quiet is set.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Posts a map of values as a form to an address and returns the answer ("" on failure). */
public class Reporter {
    private static final Logger logger = LogManager.getLogger();

    /**
     * Joins the entries with '&' in the map's iteration order, with key and value URL-encoded as
     * UTF-8; a null value gives "key=". Example: {a="x y", b=null} gives "a=x+y&b=", and an empty
     * map gives "".
     */
    public static String buildPostString(Map values) {
        StringBuilder builder = new StringBuilder();
        for (Iterator iterator = values.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                builder.append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException exception) {
                // Every JVM supports UTF-8, so this only turns a checked exception into an
                // unchecked one.
                throw new IllegalStateException(exception);
            }
        }
        return builder.toString();
    }

    /** When quiet, a failure is not logged. */
    public static String pickup(URL url, Map values, boolean quiet) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = buildPostString(values);
            // The length counts UTF-8 bytes rather than characters, so it matches what is written
            // below.
            connection.setRequestProperty("Content-Length", "" + body.getBytes("UTF-8").length);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(body.getBytes("UTF-8"));
            output.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line, the last one included, ends with '\r' instead of its original line
                // terminator.
                answer.append(line).append('\r');
            }
            reader.close();
            return answer.toString();
        } catch (Exception exception) {
            if (!quiet) {
                logger.error("Could not post to " + url, exception);
            }
            return "";
        }
    }
}
