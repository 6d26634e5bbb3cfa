// Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-process tree of values
// (maps with sorted keys, strings, longs, doubles, booleans), one per running app, whose child listeners
// and callbacks run on the main thread as the real ones do. Gson maps objects by their @PropertyName keys.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    // Integer keys first in numeric order, then the others in string order (push keys sort by time)
    static final Comparator<String> KEYS = (a, b) -> {
        // Keys of one to 18 digits, with an optional minus, count as integers here, so 12345678901
        // sorts numerically; the real database counts only keys that parse as 32-bit integers.
        boolean ia = a.matches("-?\\d{1,18}"), ib = b.matches("-?\\d{1,18}");
        return ia && ib ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : ia ? -1 : ib ? 1 : a.compareTo(b);
    };
    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        PropertyName key = field.getAnnotation(PropertyName.class);
        return key != null ? key.value() : field.getName();
    }).create();

    private static FirebaseDatabase instance;
    final Object app = ActivityThread.currentApplication();
    private final TreeMap<String, Object> root = new TreeMap<>(KEYS);
    private final List<Listener> childListeners = new ArrayList<>();

    private record Listener(String path, ChildEventListener listener) {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Sets the value at path (null removes it, and parents left empty) and tells the child listeners. */
    synchronized void write(String path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Listener listener : childListeners) {
            before.add(read(listener.path));
        }
        String[] keys = path.isEmpty() ? new String[0] : path.split("/");
        if (keys.length == 0) {
            root.clear();
            // A value that is not a map, written at the root, only empties the tree here; the real
            // database stores it as the root's value.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            put(root, keys, 0, value);
        }
        for (int i = 0; i < childListeners.size(); i++) {
            ChildEventListener listener = childListeners.get(i).listener;
            Map<String, Object> was = children(before.get(i));
            Map<String, Object> now = children(read(childListeners.get(i).path));
            String previous = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                String after = previous;
                if (!was.containsKey(child.getKey())) {
                    post(() -> listener.onChildAdded(snapshot, after));
                } else if (!was.get(child.getKey()).equals(child.getValue())) {
                    post(() -> listener.onChildChanged(snapshot, after));
                }
                previous = child.getKey();
            }
            for (Map.Entry<String, Object> child : was.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    post(() -> listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue())));
                }
            }
        }
    }

    private static void put(Map<String, Object> node, String[] keys, int at, Object value) {
        if (at == keys.length - 1) {
            if (value == null) {
                node.remove(keys[at]);
            } else {
                node.put(keys[at], value);
            }
            return;
        }
        Object child = node.get(keys[at]);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new TreeMap<String, Object>(KEYS);
            node.put(keys[at], child);
        }
        put((Map<String, Object>) child, keys, at + 1, value);
        if (((Map<?, ?>) child).isEmpty()) {
            node.remove(keys[at]);
        }
    }

    /** Registers a child listener and, as the real database does, tells it of each child already there. */
    synchronized void listen(String path, ChildEventListener listener) {
        childListeners.add(new Listener(path, listener));
        String previous = null;
        for (Map.Entry<String, Object> child : children(read(path)).entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String after = previous;
            post(() -> listener.onChildAdded(snapshot, after));
            previous = child.getKey();
        }
    }

    synchronized void unlisten(ChildEventListener listener) {
        childListeners.removeIf(registered -> registered.listener == listener);
    }

    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEYS);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    /** An app value (map, list, bean, string, number, boolean) as a tree value; empty maps are no value. */
    static Object toTree(Object value) {
        return value == null ? null : fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject() || element.isJsonArray()) {
            TreeMap<String, Object> map = new TreeMap<>(KEYS);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                    map.put(child.getKey(), fromJson(child.getValue()));
                }
            } else {
                for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                    map.put(String.valueOf(i), fromJson(element.getAsJsonArray().get(i)));
                }
            }
            map.values().removeIf(v -> v == null);
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            Number number = primitive.getAsNumber();
            double real = number.doubleValue();
            boolean whole = !(number instanceof Double || number instanceof Float) || real == Math.rint(real) && Math.abs(real) < 9e15;
            return whole ? (Object) number.longValue() : real;
        }
        return primitive.getAsString();
    }

    /** A tree value as the real getValue() gives it: HashMap, or ArrayList for keys 0..n-1, and leaves. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        boolean list = true;
        // Only keys that are exactly 0 to n-1 give a list here; the real getValue also gives a
        // null-padded list when all keys are integers and over half of 0 to the largest are
        // present.
        for (int i = 0; i < map.size() && list; i++) {
            list = map.containsKey(String.valueOf(i));
        }
        // An empty root gives an empty list here; the real snapshot of an empty location holds
        // null.
        if (list) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                items.add(plain(map.get(String.valueOf(i))));
            }
            return items;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> child : map.entrySet()) {
            plain.put(child.getKey(), plain(child.getValue()));
        }
        return plain;
    }
}
