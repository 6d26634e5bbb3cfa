package com.google.firebase.analytics.connector;

// Stands for Firebase Analytics' AnalyticsConnector; the dynamic-links reporter only checks that
// one is there.
public interface AnalyticsConnector {
}
