package co.prividor.app.view;

import android.view.View;

final class SendClickListener3
	implements android.view.View.OnClickListener
{
	SendClickListener3(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onClick(View view)
	{
		// The exit decision is left to the activity's confirmExit.
		activity.confirmExit();
	}

	final EditSendActivity activity;
}
