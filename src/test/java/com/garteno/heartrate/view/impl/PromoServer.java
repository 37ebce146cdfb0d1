package com.garteno.heartrate.view.impl;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cross-promotion server of a test run: answers GET /promo.json with the given JSON on the
 * loopback port that the app's promo_url names (127.0.0.1:8089). Another run holding the port is
 * waited for, up to 30 s.
 */
final class PromoServer implements AutoCloseable {
    static final int PORT = 8089;

    final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    PromoServer(String json) throws IOException, InterruptedException {
        this(200, json);
    }

    /** Answers every request with the given HTTP status and body. */
    PromoServer(final int status, final String json) throws IOException, InterruptedException {
        HttpServer bound = null;
        for (int attempt = 0; bound == null; attempt++) {
            try {
                bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (attempt >= 300) throw e;
                Thread.sleep(100);
            }
        }
        server = bound;
        server.createContext("/promo.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            requests.incrementAndGet();
        });
        server.start();
    }

    /** One promo entry in the shape PromoSource parses. */
    static String promo(String title, String message, String packageName, boolean showCancel) {
        return "{\"success\":1,\"data\":[{\"promoTitle\":\"" + title + "\",\"promoMessage\":\"" + message
                + "\",\"packageName\":\"" + packageName + "\",\"showCancel\":" + showCancel
                + ",\"packageImage\":\"\",\"imgWidth\":0,\"imgHeight\":0,\"next_update\":\"12\","
                + "\"countryCode\":\"DE\",\"allocation_facebook\":40}]}";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
