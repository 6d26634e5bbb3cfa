package com.google.firebase.perf.util;

// Stand-in for Firebase Performance's Clock: each call starts a new timer.
public class Clock {
    public Timer getTime() {
        return new Timer();
    }
}
