package co.prividor.app.view;

import co.prividor.app.listener.CountListener;

final class SendStatusCallback
	implements CountListener
{
	SendStatusCallback(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onCount(int i)
	{
		// Passes the count unchanged to access$2200.
		EditSendActivity.access$2200(activity, i);
	}

	final EditSendActivity activity;
}
