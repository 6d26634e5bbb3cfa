package yb;

// okio's Source under the name yb uses.
public interface u_2 extends okio.Source {
}
