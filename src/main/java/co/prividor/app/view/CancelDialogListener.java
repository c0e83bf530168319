/*
 * Dialog answer handler for CancelClickListener: the cancel answer finishes the owner's activity,
 * while confirming does nothing and leaves the user on the screen.
 */
package co.prividor.app.view;

import co.prividor.app.listener.ConfirmListener;

final class CancelDialogListener
	implements ConfirmListener
{
	CancelDialogListener(CancelClickListener cancelclicklistener)
	{
		owner = cancelclicklistener;
	}

	@Override
	public final void onClickCancleListener()
	{
		owner.activity.finish();
	}

	@Override
	public final void onConfirm()
	{
	}

	final CancelClickListener owner;
}
