package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate. No layout uses
 * binding adapters that need instances, so it declares no getters.
 */
public interface DataBindingComponent {
}
