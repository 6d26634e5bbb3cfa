// Stand-in for Firebase Storage's download host: a small HTTP server on the loopback address, started on
// demand, that serves the files of the local stores at their download URLs
package com.google.firebase.storage;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StorageServer {
    private static HttpServer server;
    private static final List<File> buckets = new ArrayList<>();

    private StorageServer() {
    }

    /** The download URL of path in the store at root: http://127.0.0.1:PORT/v0/b/BUCKET/o/PATH?alt=media */
    static synchronized String url(File root, String path) {
        if (server == null) {
            start();
        }
        if (!buckets.contains(root)) {
            buckets.add(root);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v0/b/" + buckets.indexOf(root)
                + "/o/" + Uri.encode(path) + "?alt=media";
    }

    private static void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/v0/b/", exchange -> {
            String[] parts = exchange.getRequestURI().getRawPath().split("/", 6);
            File file = null;
            synchronized (StorageServer.class) {
                int bucket = parts.length == 6 && parts[3].matches("\\d+") ? Integer.parseInt(parts[3]) : -1;
                if (bucket >= 0 && bucket < buckets.size() && parts[4].equals("o")) {
                    file = new File(buckets.get(bucket), Uri.decode(parts[5]));
                    // only files inside the store
                    if (!file.getCanonicalPath().startsWith(buckets.get(bucket).getCanonicalPath() + File.separator)) {
                        file = null;
                    }
                }
            }
            if (file == null || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        // The dispatcher thread takes the daemon flag of the thread that starts it, so that the server never keeps
        // the process alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
