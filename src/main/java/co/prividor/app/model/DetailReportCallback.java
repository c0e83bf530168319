/*
 * Passes the result of a report request to a listener. The listener must not be null, since both
 * paths call it without a check.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class DetailReportCallback implements RpcCallback {
    final DetailModel detailModel;
    private final CountListener listener;

    DetailReportCallback(DetailModel detailModel, CountListener listener) {
        this.detailModel = detailModel;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        // Only the status is forwarded. The detail and reply list are untouched. errorCode is
        // passed on failure.
        detailModel.parseResponse(jsonObj, true);
        listener.onCount(detailModel.status);
    }

    @Override
    public final void onError(int errorCode) {
        // Network, HTTP or JSON failures arrive here from ApiClient as -1, -2 or -3.
        listener.onCount(errorCode);
    }
}
