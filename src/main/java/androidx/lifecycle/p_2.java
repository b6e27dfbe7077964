package androidx.lifecycle;

/**
 * MutableLiveData under its shrunk name: j(value) is setValue (main thread, observers are told at
 * once).
 */
public class p_2<T> extends MutableLiveData<T> {

    public p_2() {
        super();
    }

    public p_2(T value) {
        super(value);
    }

    public void j(T value) {
        setValue(value);
    }
}
