package x4;

// Stands for a Play services location API interface that FusedLocationStub implements; it has no
// members that the project calls.
public interface g_2 {
}
