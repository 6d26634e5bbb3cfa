// OkHttp's Protocol under the name the code uses; t_2 hands it on as okhttp3.Protocol.
package ba;

public enum u_2 {
    HTTP_1_1
}
