// Stand-in for androidx data binding's runtime (not served): the component type handed through inflate/bind; this app's layouts need no instance adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
