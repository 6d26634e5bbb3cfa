package h8;

// Stands for Firebase's FirebaseInstallationsApi; the perf module only holds one.
public interface e_2 {
}
