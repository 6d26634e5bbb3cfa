// Stand-in for Firebase Remote Config's RemoteConfigComponent; the perf module only holds a provider of one.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
