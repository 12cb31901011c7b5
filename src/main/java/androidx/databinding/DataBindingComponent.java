package androidx.databinding;

/** Stands for the component interface that the data-binding compiler generates; this app binds no adapters. */
public interface DataBindingComponent {
}
