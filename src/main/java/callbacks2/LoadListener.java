package callbacks2;

import java.util.ArrayList;

import success.SuccessFragment;

/**
 * @see success.SuccessFragment
 */
public interface LoadListener {

    /**
     * Callback for multiple model
     * @param fragments ArrayList of Model
     */
    public void onLoaded(ArrayList<SuccessFragment> fragments);
    /**
     * Called instead of onLoaded when loading fails.
     */
    public void onError(Throwable throwable);
}
