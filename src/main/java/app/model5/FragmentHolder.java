/*
 * Holds a list position, an arbitrary data object and a fragment, which the constructor leaves
 * null.
 */
package app.model5;

import androidx.fragment.app.Fragment;

public final class FragmentHolder {

    public int position;
    public Object data;
    public Fragment fragment;

    public FragmentHolder(int position, Object data) {
        this.position = position;
        this.data = data;
    }

}
