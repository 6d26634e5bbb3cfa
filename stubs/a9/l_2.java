package a9;

// Stand-in for Firebase Performance's SessionVerbosity proto enum.
public enum l_2 {
    SESSION_VERBOSITY_NONE,
    GAUGES_AND_SYSTEM_EVENTS
}
