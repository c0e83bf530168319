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
	public final void onCount(int i)
	{
		// Passes the count unchanged to finishSending.
		EditSendActivity.finishSending(activity, i);
	}

	final EditSendActivity activity;
}
