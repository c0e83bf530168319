/*
 * Dialog answer handler for ForgetPasswordClickListener: the cancel answer finishes the
 * ForgetPasswordActivity through the owner's activity field, and confirming does nothing.
 */
package co.prividor.app.view;

import co.prividor.app.listener.ConfirmListener;

final class ForgetPasswordCancelListener
	implements ConfirmListener
{
	ForgetPasswordCancelListener(ForgetPasswordClickListener forgetpasswordclicklistener)
	{
		owner = forgetpasswordclicklistener;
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

	final ForgetPasswordClickListener owner;
}
