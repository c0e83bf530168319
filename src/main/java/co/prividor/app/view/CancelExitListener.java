/*
 * Dialog answer handler bound to an EditSendActivity: the cancel answer finishes that activity,
 * and the confirm answer is ignored so editing continues.
 */
package co.prividor.app.view;

import co.prividor.app.listener.ConfirmListener;

final class CancelExitListener
	implements ConfirmListener
{
	CancelExitListener(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onClickCancleListener()
	{
		activity.finish();
	}

	@Override
	public final void onConfirm()
	{
	}

	final EditSendActivity activity;
}
