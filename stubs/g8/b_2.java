package g8;

// Firebase's inject.Provider under the name the perf module uses.
public interface b_2<T> extends com.google.firebase.inject.Provider<T> {
}
