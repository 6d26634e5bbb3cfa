package yb;

// Stands for okio's ByteString in yb's interfaces; nothing in the project reads or makes one.
public final class f_2 {
}
