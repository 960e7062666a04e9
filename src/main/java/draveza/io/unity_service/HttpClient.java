/*
 * Writes a multipart body by hand over one HttpURLConnection. The calls must come in order:
 * connectForMultipart, any parts, finishMultipart, then getResponse, which reads the whole reply
 * as UTF-8 and disconnects. Without connectForMultipart, getResponse opens a plain connection,
 * which sends a GET.
 */
package draveza.io.unity_service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Small HTTP client: a multipart/form-data POST (connectForMultipart, addFormPart, addFilePart,
 * finishMultipart, getResponse) or, when getResponse is called without a multipart, a GET.
 */
public class HttpClient {
    private static final String CRLF = "\r\n";

    private final String url;
    /**
     * A random boundary per instance makes it very unlikely to occur inside part data, where it
     * would cut the part short.
     */
    private final String boundary = "----draveza" + UUID.randomUUID().toString().replace("-", "");
    private HttpURLConnection connection;
    private OutputStream out;

    public HttpClient(String url) {
        this.url = url;
    }

    public void connectForMultipart() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.connect();
        // addFormPart, addFilePart and finishMultipart all write to this stream, so
        // connectForMultipart must run first.
        out = connection.getOutputStream();
    }

    public void addFormPart(String name, String value) throws IOException {
        writeText("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + (value == null ? "" : value) + CRLF);
    }

    public void addFilePart(String name, String fileName, byte[] data) throws IOException {
        writeText("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF
                + "Content-Transfer-Encoding: binary" + CRLF + CRLF);
        // A null data array still sends the part, with its headers and an empty body.
        if (data != null) {
            out.write(data);
        }
        writeText(CRLF);
    }

    public void finishMultipart() throws IOException {
        // The closing boundary ends with two dashes; without it the server sees an unfinished
        // body.
        writeText("--" + boundary + "--" + CRLF);
        out.flush();
    }

    public String getResponse() throws IOException {
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
        }
        // For a POST, reading the reply completes the written request. An error status throws
        // IOException instead of returning the error body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws. The connection field is not reset
            // afterwards, so one instance serves one request.
            connection.disconnect();
        }
    }

    private void writeText(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
