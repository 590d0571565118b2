package androidx.databinding;

/**
 * The component the data binding compiler generates for the app; no layout here uses binding
 * adapters with instance methods, so it declares none.
 */
public interface DataBindingComponent {
}
