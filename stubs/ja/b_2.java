package ja;

import java.util.Objects;

// Dagger's internal Preconditions under the name the perf factories use.
public final class b_2 {
    private b_2() {
    }

    public static <T> T c(T reference, String errorMessage) {
        return Objects.requireNonNull(reference, errorMessage);
    }
}
