package app.ui;

/**
 * Marker type of the app's screens: BaseActivity implements it.
 */
public interface ItemSelectListener {
}
