/*
 * A final class implementing x4.g_2, with no members of its own.
 */
package app.location.internal;

public final class FusedLocationStub implements x4.g_2 {
}
