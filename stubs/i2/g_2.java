package i2;

// Stands for the Firebase transport's TransportFactory; the perf module only holds a provider of one.
public interface g_2 {
}
