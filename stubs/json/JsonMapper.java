// Gson's Gson under the name the code uses; hands on to com.google.gson.
package json;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public final class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
