package android.b;

/**
 * Stand-in for the data-binding runtime's component type (shortened name e): not the real library.
 * The bindings only pass it along, so it has no members.
 */
public interface e {
}
