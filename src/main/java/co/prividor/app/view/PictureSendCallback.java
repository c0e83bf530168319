/*
 * Passes the upload result back to EditSendActivity through its static finishSending, together
 * with the activity this callback was built with.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class PictureSendCallback
	implements CountListener
{
	PictureSendCallback(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onCount(int result)
	{
		// Passes the count unchanged to finishSending.
		EditSendActivity.finishSending(activity, result);
	}

	final EditSendActivity activity;
}
