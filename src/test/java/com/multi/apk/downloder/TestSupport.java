package com.multi.apk.downloder;

import android.os.Looper;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared pieces of the tests: a local HTTP server, waiting for background work, Base64 payloads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Serves each path's body on 127.0.0.1 at a free port; returns the base url, e.g. http://127.0.0.1:4711.
     */
    public static String serve(final Map<String, byte[]> bodies) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The map is read on every request, so entries added after serve returns are still
            // served.
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // Unknown paths get 404 with length -1, meaning no body. Known paths send their exact
            // length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Runs the main looper, letting background threads work, until the condition holds (20 s at most).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            // Idles the looper before each check, so posted results are delivered even on the
            // first round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached in time");
    }

    /**
     * FileProvider keeps the storage roots it first saw in a static cache; each test has its own
     * external storage folder, so a test that shares a downloaded file clears that cache first.
     */
    public static void clearFileProviderCache() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed or removed.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The text Base64-encoded the given number of times, as the config payloads are served.
     */
    public static String encode(String text, int times) {
        for (int i = 0; i < times; i++) {
            // NO_WRAP keeps each layer on one line, because a line break would change the next
            // layer's input. Encoding "a" twice gives "YQ==" and then "WVE9PQ==".
            text = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return text;
    }
}
