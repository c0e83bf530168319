/*
 * Runnable that reports a send result on EditSendActivity: it dismisses the progress indicator,
 * then acts on the result code given at construction.
 */
package co.prividor.app.view;

import android.app.Activity;

import co.prividor.app.R;
import co.prividor.app.util.ToastUtil;
import co.prividor.app.view.util.ViewUtils;

final class ShowResultRunnable
	implements Runnable
{
	ShowResultRunnable(EditSendActivity editsendactivity, int i)
	{
		activity = editsendactivity;
		resultCode = i;
	}

	@Override
	public final void run()
	{
		// Dismissed before any branch, so the indicator is gone before the toast, the dialog or
		// the closing screen appears.
		activity.dismissProgress();
		// 1 finishes with RESULT_OK, 7 shows a toast, and any other code shows a dialog.
		if(resultCode == 1)
        {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else
        if(resultCode == 7)
            ToastUtil.showToast(R.string.TKN_text_detail_refued);
        else
            ViewUtils.showDialog(activity, R.string.TKN_text_edit_send_send_failed_contents, R.string.TKN_text_ok_btn, null);
	}

	final EditSendActivity activity;
	private final int resultCode;
}
