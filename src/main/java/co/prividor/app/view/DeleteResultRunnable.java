/*
 * Runs on the UI thread after a delete request. It removes the deleted picture from the matching
 * list in MainPageModel and closes the detail screen with RESULT_OK.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.model.MainPageModel;

final class DeleteResultRunnable implements Runnable {
    final DeleteResultCallback callback;
    private final int resultCode;

    DeleteResultRunnable(DeleteResultCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // Only result code 1 has any effect; any other code leaves the lists and the screen
        // unchanged.
        if(resultCode == 1) {
            if(callback.activity.position >= 0) {
                // contentType picks the list: 0 feed, 1 follow, 2 hot, 3 new, 4 nearby. Another
                // type or a negative position removes nothing but still finishes with RESULT_OK.
                // The removed item is stored in picture.
                if(callback.activity.contentType == 0) {
                    callback.activity.picture = MainPageModel.getInstance().getFeedData().getItems().remove(callback.activity.position);
                } else if(callback.activity.contentType == 1) {
                    callback.activity.picture = MainPageModel.getInstance().getFollowData().getItems().remove(callback.activity.position);
                } else if(callback.activity.contentType == 2) {
                    callback.activity.picture = MainPageModel.getInstance().getHotData().getItems().remove(callback.activity.position);
                } else if(callback.activity.contentType == 3) {
                    callback.activity.picture = MainPageModel.getInstance().getNewData().getItems().remove(callback.activity.position);
                } else if(callback.activity.contentType == 4) {
                    callback.activity.picture = MainPageModel.getInstance().getNearbyData().getItems().remove(callback.activity.position);
                }
            }

            // RESULT_OK goes to whichever screen started this one for a result.
            callback.activity.setResult(Activity.RESULT_OK);
            callback.activity.finish();
        }
    }
}
