package androidx.databinding;

/**
 * The component data binding passes to bindings; this app declares no binding adapters, so it is
 * empty. The data-binding compiler normally generates it.
 */
public interface DataBindingComponent {
}
