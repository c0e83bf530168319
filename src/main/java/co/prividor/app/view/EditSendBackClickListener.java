/*
 * Back button handler for EditSendActivity. It holds the activity and forwards every click to
 * confirmExit.
 */
package co.prividor.app.view;

import android.view.View;

final class EditSendBackClickListener
	implements android.view.View.OnClickListener
{
	EditSendBackClickListener(EditSendActivity editsendactivity)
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
