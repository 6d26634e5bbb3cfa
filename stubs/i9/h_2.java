// Gson's JsonArray under the name the code uses; hands on to com.google.gson.
package i9;

import com.google.gson.JsonArray;

public final class h_2 {
    final JsonArray array = new JsonArray();

    /** add(String) */
    public void u(String value) {
        array.add(value);
    }
}
