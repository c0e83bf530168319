/*
 * Send-button handler for EditSendActivity: it shows progress, then sends the text alone or with a
 * picture, depending on whether picUri is set.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.view.View;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.EditSendModel;

final class SendButtonListener
	implements android.view.View.OnClickListener
{
	SendButtonListener(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onClick(View view)
	{
		Editable editable = activity.contentEdit.getText();
		// Ignores clicks when the text is null or only whitespace, or while a send is still
		// REQUESTING, so one tap cannot start a second send.
		if(editable == null || editable.toString().trim().length() <= 0 || EditSendModel.getInstance().getDataState().getState() == DataState.REQUESTING)
			return;
		activity.showProgress();
		if(activity.picUri == null)
			EditSendActivity.sendText(activity);
		else
			EditSendActivity.sendPicture(activity);
	}

	final EditSendActivity activity;
}
