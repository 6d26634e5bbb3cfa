// Gson's Gson under the name the code uses; hands on to com.google.gson.
package i9;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class e_2 {
    private final Gson gson = new Gson();

    /** toJsonTree */
    public JsonElement x(Object src) {
        return gson.toJsonTree(src);
    }
}
