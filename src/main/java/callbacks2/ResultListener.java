package callbacks2;

import fragments.BaseFragment;

/**
 * @see fragments.BaseFragment
 */
public interface ResultListener {

    /**
     * Callback for single model
     * @param fragment Model
     */
    public void onResult(BaseFragment fragment);
}
