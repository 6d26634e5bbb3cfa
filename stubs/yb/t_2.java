package yb;

// okio's Sink under the name yb uses.
public interface t_2 extends okio.Sink {
}
