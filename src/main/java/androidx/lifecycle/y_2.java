package androidx.lifecycle;

/**
 * ViewModelProvider under its shrunk name: a(modelClass) is get(modelClass).
 */
public class y_2 extends ViewModelProvider {

    public y_2(ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
