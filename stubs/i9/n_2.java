// Gson's JsonObject under the name the code uses; hands on to com.google.gson.
package i9;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class n_2 {
    private final JsonObject object = new JsonObject();

    /** add(String, JsonElement) */
    public void s(String key, JsonElement value) {
        object.add(key, value);
    }

    public void s(String key, h_2 value) {
        object.add(key, value.array);
    }

    public void s(String key, n_2 value) {
        object.add(key, value.object);
    }

    /** addProperty(String, String) */
    public void u(String key, String value) {
        object.addProperty(key, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
