/*
 * Runs a local HttpServer on the port of the shipped config's SERVER_URL, so the SDK's real
 * networking code reaches it unchanged. Tests fill replies per path before acting, then inspect
 * requests to see the form the SDK posted; both maps are concurrent because the server thread
 * writes while the test thread reads. await links the two threads by idling Robolectric's main
 * looper until a condition holds.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A tiny HTTP fake of the platform where the shipped SERVER_URL points: each path answers the
 * reply a test set (HTTP 500 when none), and the last form posted to each path is kept.
 */
class FakePlatform {
    /**
     * Keyed by path without the leading slash, e.g. "sdk/login"; a missing key makes the handler
     * answer 500.
     */
    final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Only the latest form per path is kept, so a test checks a request right after the call it
     * cares about.
     */
    final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    private final HttpServer server;

    FakePlatform() throws IOException {
        Properties shipped = new Properties();
        // A relative path, so the tests must run with the module directory as working directory.
        try (FileInputStream in = new FileInputStream("src/main/assets/yzx_config.properties")) {
            shipped.load(in);
        }
        int port = URI.create(shipped.getProperty("SERVER_URL")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            // substring(1) drops the leading slash: a request to /sdk/init is stored as sdk/init.
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> form = new ConcurrentHashMap<>();
            // Parses a URL-encoded form body and expects every pair to contain an '=', as the
            // SDK's forms do.
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // The limit of 2 keeps any later '=' as part of the value.
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            // Stored before replying, so by the time the SDK sees the reply the request is already
            // visible to the test.
            requests.put(path, form);
            String reply = replies.get(path);
            byte[] body = (reply == null ? "error" : reply).getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count, so Chinese
            // text in replies is framed correctly.
            ex.sendResponseHeaders(reply == null ? 500 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done holds (the replies arrive from a worker thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds, before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs the callbacks the SDK posted to the main thread from its worker; the
            // sleep gives the HTTP exchange time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle handles a reply that arrived during the final sleep, and the assertion fails
        // the test if the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
