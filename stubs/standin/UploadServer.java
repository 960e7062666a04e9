/*
 * Stand-in for the server that takes Draveza's crash-report uploads (its URL is Unity's to give):
 * it reads each multipart/form-data POST, keeps its form parts and file parts, and answers with a
 * JSON receipt of the parts it got.
 */
package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits each POST body on its boundary after an ISO-8859-1 decode, keeps only parts that have a
 * name attribute and end in CRLF, and decodes form parts as UTF-8. Every upload goes into one
 * static list shared by all instances before the reply is sent, and the reply's files object gives
 * byte lengths, not contents; a request without POST or a boundary gets 400.
 */
public class UploadServer extends StandInServer {
    /** One upload: its form parts (name to text) and file parts (name to file name and bytes). */
    public static final class Upload {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private static final List<Upload> uploads = new CopyOnWriteArrayList<>();

    public static void start(Context context) {
        serve(context.getString(com.calsatra.log.R.string.draveza_upload_url), new UploadServer());
    }

    /** The uploads received so far, oldest first. */
    public static List<Upload> uploads() {
        return uploads;
    }

    @Override
    protected void handle(HttpExchange exchange, byte[] body) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)").matcher(type);
        if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
            respond(exchange, 400, "text/plain", "a multipart/form-data POST is expected");
            return;
        }
        // ISO-8859-1 maps each byte to one char and back, so file parts keep their bytes
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Upload upload = new Upload();
        for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            String name = headEnd < 0 ? null : attribute(part.substring(0, headEnd), "name");
            if (name == null || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attribute(part.substring(0, headEnd), "filename");
            if (fileName == null) {
                upload.form.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                upload.fileNames.put(name, fileName);
                upload.files.put(name, content);
            }
        }
        uploads.add(upload);
        try {
            JSONObject sizes = new JSONObject();
            for (Map.Entry<String, byte[]> file : upload.files.entrySet()) {
                sizes.put(file.getKey(), file.getValue().length);
            }
            JSONObject receipt = new JSONObject().put("result", "ok").put("form", new JSONObject(upload.form)).put("files", sizes);
            respond(exchange, 200, "application/json", receipt.toString());
        } catch (JSONException e) {
            respond(exchange, 500, "text/plain", e.toString());
        }
    }

    @Override
    protected void handle(HttpExchange exchange, String body) {
        throw new UnsupportedOperationException("reads raw bodies");
    }

    private static String attribute(String head, String key) {
        Matcher value = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return value.find() ? value.group(1) : null;
    }
}
