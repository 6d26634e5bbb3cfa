package yb;

// Stands for okio's Buffer in yb's interfaces; nothing in the project reads or makes one.
public final class c_2 {
}
