package yb;

// Stands for okio's Options in yb's interfaces; nothing in the project reads or makes one.
public final class n_2 {
}
