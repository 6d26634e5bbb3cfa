package stream;

// okio's Source under the name the code uses; hands on to the okio source it wraps.
public class Source extends okio.ForwardingSource {
    public Source(okio.Source delegate) {
        super(delegate);
    }
}
