package android.databinding;

/**
 * What a data binding compiler would generate: the component handed to the bindings. Every
 * binding adapter of this app is static, so it has no members.
 */
public interface DataBindingComponent {
}
