package callbacks2;

import java.util.ArrayList;

import success.SuccessFragment;

/**
 * @see success.SuccessFragment
 */
public interface ItemListener {

    /**
     * Callback for single model
     * @param fragment Model
     */
    public void onItem(SuccessFragment fragment);

    /**
     * Callback for multiple model
     * @param fragments ArrayList of Model
     */
    public void onItems(ArrayList<SuccessFragment> fragments);
}
