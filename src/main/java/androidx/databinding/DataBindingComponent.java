package androidx.databinding;

/**
 * The component interface that the data-binding compiler writes into each app. Its getters would
 * hand instance binding adapters to the bindings; this app declares none, so it has no members.
 */
public interface DataBindingComponent {
}
