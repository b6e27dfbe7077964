/*
 * Base view model that ignores every response, so its inherited events stream is never set.
 */
package app.efficiency3;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

public final class NoOpEnergyEfficiencyViewModel extends BaseViewModel {
    @Override
    public void onResponse(String requestId, ApiResult<? extends Object> response) {
    }
}
