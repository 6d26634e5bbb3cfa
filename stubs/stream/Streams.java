package stream;

import java.io.InputStream;

import okio.Okio;

// okio's Okio under the name the code uses.
public final class Streams {
    private Streams() {
    }

    public static Source source(InputStream in) {
        return new Source(Okio.source(in));
    }
}
