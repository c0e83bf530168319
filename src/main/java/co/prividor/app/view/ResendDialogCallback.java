/*
 * Completion callback for the resend-too-soon dialog; onComplete does nothing, so dismissing the
 * dialog just returns to the screen.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class ResendDialogCallback
	implements CompleteListener
{
	ResendDialogCallback(SendCodeClickCallback sendcodeclickcallback)
	{
		owner = sendcodeclickcallback;
	}

	@Override
	public final void onComplete()
	{
	}

	final SendCodeClickCallback owner;
}
