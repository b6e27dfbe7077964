/*
 * A view model whose onResult throws NotImplementedError, so any reply delivered to it ends in
 * that error.
 */
package app.billing;

import app.viewmodel.BaseViewModel;
import kotlin.NotImplementedError;
import ui.ApiResult;

public final class PlaceholderViewModel extends BaseViewModel {

    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> response) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
