/*
 * Keeps the send button in step with the content field. After each text change, it enables the
 * button and colors it green when the text has a non-whitespace character, and disables and grays
 * the button otherwise.
 */
package co.prividor.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import co.prividor.app.R;
import co.prividor.app.util.AppUtil;

final class SendTextWatcher
	implements TextWatcher
{

	SendTextWatcher(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		// Reads the field itself rather than the callback arguments, so the check sees the whole
		// current text; a null text is treated like empty.
		String text = AppUtil.getText(activity.contentEdit);
		if(text != null && text.trim().length() > 0)
        {
            activity.sendButton.setClickable(true);
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.button_green_normal));
        } else
        {
            activity.sendButton.setClickable(false);
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.button_disabled));
        }
	}

	final EditSendActivity activity;
}
