/*
 * Runs HTTP requests over HttpURLConnection. Each public method picks a verb and an optional body
 * and hands them to request. request sets up the connection, streams the body, checks the status,
 * reads the whole answer into memory and always disconnects. The text methods then decode that
 * answer as UTF-8, while doGetWithFile returns the raw bytes.
 */
package zenbenix.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.params.HttpParams;

/**
 * SoulHttpClient on HttpURLConnection. Every value travels in the URI; the HttpParams are not
 * read. Any failure, including an answer outside 2xx, comes back as null.
 */
public class ZenbeNixHttpClientImpl implements SoulHttpClient {
    /**
     * Fifteen seconds, applied separately to connecting and to each wait for data, so a slow but
     * steady answer can take longer than this in total.
     */
    private static final int TIMEOUT_MILLISECONDS = 15000;

    /**
     * Set on each https connection before it connects, so they replace the defaults for that one
     * connection only.
     */
    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory socketFactory;

    /**
     * The verifier and the factory are used for https addresses.
     */
    public ZenbeNixHttpClientImpl(HostnameVerifier hostnameVerifier, SSLSocketFactory socketFactory) {
        this.hostnameVerifier = hostnameVerifier;
        this.socketFactory = socketFactory;
    }

    @Override
    public String doGet(URI domain, HttpParams httpParams) {
        return text(request(domain, "GET", null));
    }

    @Override
    public byte[] doGetWithFile(URI domain, HttpParams httpParams) {
        // Raw bytes with no decoding, so binary answers reach the caller unchanged.
        return request(domain, "GET", null);
    }

    @Override
    public String doPost(URI domain, HttpParams httpParams) {
        // A non-null empty stream makes request open the output side and send a zero-length
        // chunked body with the octet-stream type, instead of sending no body at all.
        return text(request(domain, "POST", new ByteArrayInputStream(new byte[0])));
    }

    /**
     * Sends the stream as the raw request body.
     */
    @Override
    public String doPostWithFile(URI domain, HttpParams httpParams, InputStream inputStream) {
        return text(request(domain, "POST", inputStream));
    }

    @Override
    public String doPut(URI domain, HttpParams httpParams) {
        return text(request(domain, "PUT", new ByteArrayInputStream(new byte[0])));
    }

    private byte[] request(URI uri, String method, InputStream body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) uri.toURL().openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
            connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
            connection.setReadTimeout(TIMEOUT_MILLISECONDS);
            // setRequestMethod has to come before anything that connects; an unknown verb throws
            // ProtocolException, an IOException, which is caught below.
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                // A chunk length of 0 means the default chunk size, so the body is streamed
                // without a Content-Length and a stream of unknown length can be sent without
                // buffering it.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // Closing the output stream ends the chunked body; only then does getResponseCode
                // wait for the status.
                try (OutputStream out = connection.getOutputStream()) {
                    copy(body, out);
                }
            }
            // Integer division keeps only the status class: 204 gives 2 and passes, 304 gives 3
            // and fails. A 204 returns an empty array, so the text methods return "" rather than
            // null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            return answer.toByteArray();
        } catch (IOException | RuntimeException e) {
            // Only the path is printed, never the query string, which carries every request value.
            System.out.println("HTTP " + method + " " + uri.getPath() + " failed: " + e);
            return null;
        } finally {
            // Runs after the early null return as well, so no connection is left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Copies until read returns -1 and closes neither stream, so the caller of doPostWithFile
     * still owns its input stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * A null from request passes straight through, so a failure stays null instead of becoming
     * text.
     */
    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
