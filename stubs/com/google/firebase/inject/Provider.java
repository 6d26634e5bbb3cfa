package com.google.firebase.inject;

// Stand-in for Firebase's inject.Provider: hands out a value, possibly null.
public interface Provider<T> {
    T get();
}
