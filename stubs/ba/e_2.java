// OkHttp's Callback under the name the code uses: a = onResponse, b = onFailure(request, error).
package ba;

import java.io.IOException;

public interface e_2 {
    void a(x_2 response) throws IOException;

    void b(v_2 request, IOException e);
}
