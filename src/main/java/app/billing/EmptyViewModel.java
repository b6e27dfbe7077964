/*
 * A view model whose onResult drops every request result without posting anything.
 */
package app.billing;

import app.viewmodel.BaseViewModel;
import ui.ApiResult;

public final class EmptyViewModel extends BaseViewModel {
    @Override // app.viewmodel.BaseViewModel
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
    }
}
