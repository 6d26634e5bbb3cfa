// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (scrambled name): b = asLong (0 when not a number)
package c9;

public class n_2 {
    private final String value;

    public n_2(String value) {
        this.value = value;
    }

    public long b() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
