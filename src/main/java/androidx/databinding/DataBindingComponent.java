package androidx.databinding;

/**
 * The app's binding component, which data binding generates per app; the app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
