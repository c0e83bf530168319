/*
 * Singleton that posts user content, either directly or after first uploading an image, and tracks
 * progress in one StatefulData. Each send sets REQUESTING, registers the request with a callback
 * on MainModel's shared ApiClient, and enqueues this model so that execute later runs the client.
 * The callbacks set FINISHED. An image send chains into sendEdit from EditSendUploadCallback.
 */
package co.prividor.app.model;

import android.net.Uri;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.StatefulData;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.util.Logger;

public final class EditSendModel extends JsonRpcModel {

    private String tag = "EditSendModel";
    private static EditSendModel instance;
    StatefulData dataState;

    public static EditSendModel getInstance() {
        if (instance == null) {
            instance = new EditSendModel();
        }
        return instance;
    }

    private EditSendModel() {
        this.dataState = new StatefulData();
    }

    public final void sendImageEdit(final String content, final String category,
            final Uri fileToUpload, String fileName, final CountListener callback) {
        this.dataState.setState(DataState.REQUESTING);
        // The upload callback, not the caller, supplies the location and the uploaded image name
        // for the follow-up sendEdit.
        MainModel.getInstance().getRpcClient().uploadImage(fileToUpload, fileName,
                new EditSendUploadCallback(this, content, category, callback));
        TaskQueue.getInstance().enqueue(this);
    }

    public final void sendEdit(final String content, final String address,
            final String latitude, final String longitude, final String category,
            final String imgName, final CountListener callback) {
        this.dataState.setState(DataState.REQUESTING);
        MainModel.getInstance().getRpcClient().submitContent(content, address,
                latitude, longitude, category, imgName,
                new EditSendCallback(this, callback));
        TaskQueue.getInstance().enqueue(this);
    }

    public final StatefulData getDataState() {
        return this.dataState;
    }

    /**
     * The next getInstance builds a new model with a fresh data state. Callbacks already
     * registered keep pointing at the old one.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public final void execute() {
        // An interruption is logged only in verbose mode and is otherwise dropped.
        try {
            MainModel.getInstance().getRpcClient().execute();
        } catch (InterruptedException e) {
            if (Logger.isVerbose()) {
                Logger.error(this.tag, "", e);
            }
        }
    }

}
