package z8;

// Stand-in for Firebase Performance's Clock: each call starts a new timer.
public class a_2 {
    public l_2 a() {
        return new l_2();
    }
}
