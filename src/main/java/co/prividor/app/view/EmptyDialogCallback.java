/*
 * Completion callback for the re-input dialog; onComplete does nothing, so closing the dialog just
 * leaves the emptied code field ready for new input.
 */
package co.prividor.app.view;

import co.prividor.app.listener.CompleteListener;

final class EmptyDialogCallback
	implements CompleteListener
{
	EmptyDialogCallback(ClearCodeAndShowDialogRunnable clearcodeandshowdialogrunnable)
	{
		owner = clearcodeandshowdialogrunnable;
	}

	@Override
	public final void onComplete()
	{
	}

	final ClearCodeAndShowDialogRunnable owner;
}
