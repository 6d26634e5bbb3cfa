package com.google.firebase.remoteconfig;

// Stands for Firebase Remote Config's RemoteConfigComponent; the perf module only holds a provider of one.
public class c_2 {
}
