package androidx.fragment.app;

/**
 * FragmentStatePagerAdapter under its shrunk name, where the page count may be given as
 * getCount() or c() and the page as getItem(position) or k(position): each of the two names calls
 * the other, so a subclass overrides the one it uses.
 */
public abstract class u extends FragmentStatePagerAdapter {

    public u(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        return c();
    }

    public int c() {
        return getCount();
    }

    @Override
    public Fragment getItem(int position) {
        return k(position);
    }

    public Fragment k(int position) {
        return getItem(position);
    }
}
