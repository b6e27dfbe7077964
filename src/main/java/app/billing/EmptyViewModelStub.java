/*
 * Same as EmptyViewModel: a view model whose onResult discards every result unread.
 */
package app.billing;

import app.viewmodel.BaseViewModel;
import ui.ApiResult;

public final class EmptyViewModelStub extends BaseViewModel {
    @Override // app.viewmodel.BaseViewModel
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
    }
}
