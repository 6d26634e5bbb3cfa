// Stand-in for Firebase Realtime Database's DataSnapshot (scrambled name): a copy of the value at a key;
// g = getValue(Class) (mapped by Gson on the @e7.g_2 keys), f = getValue(), c = getChildren()
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    final String key;
    final Object value;

    a_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public <T> T g(Class<T> type) {
        return value == null ? null : c_2.GSON.fromJson(c_2.GSON.toJsonTree(c_2.plain(value)), type);
    }

    public Object f() {
        return c_2.plain(value);
    }

    public Iterable<a_2> c() {
        List<a_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
