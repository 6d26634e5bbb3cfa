package com.google.firebase.dynamiclinks;

// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks entry class, without its link calls, which
// the project leaves out; DynamicLinkReporter extends it.
public abstract class FirebaseDynamicLinks {
}
