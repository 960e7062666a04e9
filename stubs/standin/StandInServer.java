/*
 * Base of the stand-in servers (stubs/standin): small HTTP servers on this machine in place of the
 * game's own servers, which are not rebuilt. Each listens on the loopback port of the URL that the
 * app's string resource names, once per process; its answers come from the requests and from what
 * earlier requests stored.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class StandInServer implements HttpHandler {
    private static final Map<Integer, HttpServer> running = new HashMap<>();

    /** Starts the server on the port of baseUrl (on 127.0.0.1) unless one already runs there. */
    protected static synchronized void serve(String baseUrl, StandInServer server) {
        int port = URI.create(baseUrl).getPort();
        if (running.containsKey(port)) {
            return;
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server);
            http.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin-" + port);
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
            running.put(port, http);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + baseUrl, e);
        }
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        try {
            handle(exchange, readAll(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            respond(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Answers one request from its raw body; by default as text, through handle(exchange, String). */
    protected void handle(HttpExchange exchange, byte[] body) throws IOException {
        handle(exchange, new String(body, StandardCharsets.UTF_8));
    }

    /** Answers one request; body is the request body as text. */
    protected abstract void handle(HttpExchange exchange, String body) throws IOException;

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    protected static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Answers a plain placeholder picture: one solid colour, as PNG. */
    protected static void respondPng(HttpExchange exchange, int width, int height, int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(rgb));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The query string's parameters, decoded. */
    protected static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
