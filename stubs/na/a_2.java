package na;

// Dagger's (javax.inject) Provider under the name the perf factories use.
public interface a_2<T> {
    T get();
}
