package android.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent: not the real library.
 * The bindings only pass it along, so it has no members.
 */
public interface DataBindingComponent {
}
