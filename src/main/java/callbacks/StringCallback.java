/*
 * A view model that receives API results under a key and discards them.
 */
package callbacks;

import app.viewmodel.BaseViewModel;
import ui.ApiResult;

public final class StringCallback extends BaseViewModel {

    // Results are ignored.
    @Override
    public void onResult(String key, ApiResult<? extends java.lang.Object> result) {
    }
}
