package callbacks2;

import app.ui.BaseFragment;

/**
 * @see app.ui.BaseFragment
 */
public interface ResultListener {

    /**
     * Callback for single model
     * @param fragment Model
     */
    public void onResult(BaseFragment fragment);
}
