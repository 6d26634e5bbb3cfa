package com.google.android.datatransport;

// Stands for the Firebase transport's TransportFactory; the perf module only holds a provider of one.
public interface TransportFactory {
}
