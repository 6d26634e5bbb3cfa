package com.google.firebase.installations;

// Stands for Firebase's FirebaseInstallationsApi; the perf module only holds one.
public interface FirebaseInstallationsApi {
}
