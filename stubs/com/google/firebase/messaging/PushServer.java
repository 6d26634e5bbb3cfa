// Stand-in for the FCM legacy send endpoint (POST /fcm/send): a small HTTP server on the loopback address that
// answers as the endpoint does, computed from the request, and hands each message's data to the app's
// FirebaseMessagingService (the service the manifest declares for com.google.firebase.MESSAGING_EVENT) of the
// device that holds the token. Runs reach it through the system property fcm.endpoint = start().
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class PushServer {
    private static HttpServer server;
    private static final Map<String, Context> devices = new HashMap<>();
    private static final Map<Context, FirebaseMessagingService> services = new HashMap<>();
    private static final ExecutorService deliveries = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "push-delivery");
        thread.setDaemon(true);
        return thread;
    });
    private static final Random random = new Random();

    private PushServer() {
    }

    /** Starts the server once and returns its send URL, http://127.0.0.1:PORT/fcm/send. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/fcm/send", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String key = exchange.getRequestHeaders().getFirst("Authorization");
                List<Context> targets = new ArrayList<>();
                Map<String, String> data = new HashMap<>();
                int status = 200;
                String answer;
                if (!"POST".equals(exchange.getRequestMethod())) {
                    status = 405;
                    answer = "Method Not Allowed";
                } else if (key == null || !key.startsWith("key=")) {
                    status = 401;
                    answer = "Unauthorized";
                } else {
                    try {
                        answer = send(JsonParser.parseString(body).getAsJsonObject(), targets, data);
                    } catch (RuntimeException e) {
                        status = 400;
                        answer = "JSON_PARSING_ERROR: " + e.getMessage();
                    }
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                for (Context app : targets) {
                    deliver(app, service -> service.onMessageReceived(new RemoteMessage(new HashMap<>(data))));
                }
            });
            // The dispatcher thread takes the daemon flag of the thread that starts it, so that the server never
            // keeps the process alive
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send";
    }

    /** The legacy answer: multicast_id, success, failure, canonical_ids and one result per registration id. */
    private static synchronized String send(JsonObject request, List<Context> targets, Map<String, String> data) {
        JsonArray ids = request.has("registration_ids") ? request.getAsJsonArray("registration_ids") : new JsonArray();
        if (request.has("to")) {
            ids.add(request.get("to"));
        }
        if (ids.size() == 0) {
            throw new IllegalArgumentException("Missing \"registration_ids\" field");
        }
        // Only data reaches the app; a notification field is ignored here, while the real service
        // acts on it.
        if (request.has("data")) {
            for (Map.Entry<String, JsonElement> entry : request.getAsJsonObject("data").entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonNull()) {
                    data.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        JsonArray results = new JsonArray();
        int success = 0;
        for (JsonElement id : ids) {
            JsonObject result = new JsonObject();
            // A topic such as /topics/news in to is looked up as a token here, so it gets
            // NotRegistered; the real endpoint sends it to the topic and answers with a
            // message_id.
            Context app = id.isJsonPrimitive() ? devices.get(id.getAsString()) : null;
            if (app != null) {
                success++;
                targets.add(app);
                result.addProperty("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(random.nextLong()));
            } else {
                result.addProperty("error", id.isJsonPrimitive() && !id.getAsString().isEmpty() ? "NotRegistered" : "InvalidRegistration");
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("multicast_id", random.nextLong() & Long.MAX_VALUE);
        answer.addProperty("success", success);
        answer.addProperty("failure", ids.size() - success);
        answer.addProperty("canonical_ids", 0);
        answer.add("results", results);
        return answer.toString();
    }

    static synchronized void register(String token, Context app) {
        devices.put(token, app);
    }

    /** Runs call on the app's messaging service, off the main thread as FCM does; apps without one get nothing. */
    static void deliver(Context app, Consumer<FirebaseMessagingService> call) {
        deliveries.execute(() -> {
            FirebaseMessagingService service = service(app);
            if (service != null) {
                call.accept(service);
            }
        });
    }

    private static synchronized FirebaseMessagingService service(Context app) {
        if (!services.containsKey(app)) {
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
            FirebaseMessagingService service = null;
            if (!found.isEmpty()) {
                try {
                    service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name, true,
                            app.getClassLoader()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                service.attach(app);
            }
            services.put(app, service);
        }
        return services.get(app);
    }
}
