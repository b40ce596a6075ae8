/*
 * Background thread that pairs requests from a ConnectionSource with responses parsed off its
 * shared input stream, in the order nextRequest returns them. Each pass takes the next request and
 * parses one status line, a header block and an optional body, then hands both to respond. Any
 * other exception goes to onError with the request, which is null if nextRequest itself failed. An
 * InterruptedException, or the interrupt flag seen at the top of the loop, ends the thread.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Thread that reads HTTP responses from a connection's input stream and hands them back to the connection.
 */
public class HttpResponseReceiver extends Thread {
    private ConnectionSource connection = null;
    private static final Charset ASCII_CHARSET = Charset.forName("ASCII");
    private static final String CONTENT_LENGTH_HEADER = "Content-Length";
    private static final char CARRIAGE_RETURN = '\r';
    private static final char LINE_FEED = '\n';

    public HttpResponseReceiver(final ConnectionSource connection) {
        super("HttpPipelineReceiver");
        this.connection = connection;
    }

    @Override
    public void run() {
        while (!Thread.interrupted()) {
            HttpRequest httprequest = null;

            try {
                httprequest = this.connection.nextRequest();
                HttpResponse httpresponse = this.readResponse(this.connection.getInputStream());
                this.connection.respond(httprequest, httpresponse);
            } catch (InterruptedException interruptedexception) {
                return;
            } catch (Exception exception) {
                this.connection.onError(httprequest, exception);
            }
        }
    }

    private HttpResponse readResponse(InputStream inputStream) throws IOException {
        String statusLine = this.readLine(inputStream);
        String[] statusParts = ArrayUtil.split(statusLine, " ");
        // Rejected before any header is read; a non-numeric status code is not rejected but
        // becomes 0.
        if (statusParts.length < 3) {
            throw new IOException("Invalid status line: " + statusLine);
        }

        String protocolVersion = statusParts[0];
        int statusCode = ArrayUtil.parseIntOr(statusParts[1], 0);
        String reasonPhrase = statusParts[2];
        Map<String, String> headers = new LinkedHashMap<String, String>();

        while (true) {
            String headerLine = this.readLine(inputStream);
            // The first empty line ends the headers, and the body rule is then chosen, with
            // Content-Length checked before Transfer-Encoding and both names matched exactly, case
            // included.
            if (headerLine.length() <= 0) {
                byte[] body = null;
                String contentLength = headers.get(CONTENT_LENGTH_HEADER);
                if (contentLength != null) {
                    int length = ArrayUtil.parseIntOr(contentLength, -1);
                    // A length of 0, or an unparseable value mapped to -1, leaves the body null,
                    // the same as a response with neither header.
                    if (length > 0) {
                        body = this.readBytes(inputStream, length);
                    }
                } else if (ArrayUtil.equalsSafe(headers.get("Transfer-Encoding"), "chunked")) {
                    body = this.readChunkedBody(inputStream);
                }

                return new HttpResponse(statusCode, statusLine, headers, body);
            }

            int colonIndex = headerLine.indexOf(":");
            // Lines with no colon, or with the colon first, are dropped; a repeated name keeps
            // only its last value.
            if (colonIndex > 0) {
                headers.put(headerLine.substring(0, colonIndex).trim(), headerLine.substring(colonIndex + 1).trim());
            }
        }
    }

    private byte[] readChunkedBody(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();

        while (true) {
            String chunkHeader = this.readLine(inputStream);
            String[] headerParts = ArrayUtil.split(chunkHeader, "; ");
            // Only the text before the first "; " is parsed as hex, so "1a; name=v" gives 26
            // bytes; bad hex throws NumberFormatException, which run passes to onError.
            int chunkSize = Integer.parseInt(headerParts[0], 16);
            byte[] chunkData = this.readBytes(inputStream, chunkSize);
            byteArrayOut.write(chunkData);
            // Consumes the CRLF after each chunk's data; after the zero-size chunk it reads one
            // more line before returning.
            this.readLine(inputStream);
            if (chunkSize == 0) {
                return byteArrayOut.toByteArray();
            }
        }
    }

    private byte[] readBytes(InputStream inputStream, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        int remaining = length;
        // Reads in blocks of at most 8192 bytes: a length of 10000 takes 8192 and then 1808, and a
        // length of 0 returns an empty array.
        while (remaining > 0) {
            byte[] block = new byte[Math.min(remaining, 8192)];
            this.readFully(block, inputStream);
            byteArrayOut.write(block);
            remaining -= block.length;
        }
        return byteArrayOut.toByteArray();
    }

    private void readFully(byte[] buffer, InputStream inputStream) throws IOException {
        int bytesRead;
        for (int offset = 0; offset < buffer.length; offset += bytesRead) {
            bytesRead = inputStream.read(buffer, offset, buffer.length - offset);
            // A stream that ends before the buffer fills throws instead of returning a short
            // buffer.
            if (bytesRead < 0) {
                throw new EOFException();
            }
        }
    }

    private String readLine(InputStream inputStream) throws IOException {
        int previousChar = -1;
        ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
        boolean lineBreakDetected = false;

        int currentChar;
        while ((currentChar = inputStream.read()) >= 0) {
            byteArrayOut.write(currentChar);
            // Only a CR byte directly followed by LF ends the line; a lone LF stays part of the
            // text.
            if (previousChar == 13 && currentChar == 10) {
                lineBreakDetected = true;
                break;
            }
            previousChar = currentChar;
        }

        byte[] lineBytes = byteArrayOut.toByteArray();
        String line = new String(lineBytes, ASCII_CHARSET);
        // With no CRLF, as at end of stream, the bytes read so far are returned unstripped,
        // possibly as an empty string.
        if (lineBreakDetected) {
            line = line.substring(0, line.length() - 2);
        }
        return line;
    }
}
