/*
 * Handles the resend-code choice on the SMS confirmation screen. Only index 0 acts: it either
 * warns that the last request was too recent, or shows progress and requests a new code.
 */
package co.prividor.app.view;

import co.prividor.app.R;
import co.prividor.app.model.VerifyModel;
import co.prividor.app.view.util.ItemSelectListener;
import co.prividor.app.view.util.ViewUtils;

import java.util.Date;

final class SendCodeClickCallback
	implements ItemSelectListener
{
	SendCodeClickCallback(ConfirmationSMSActivity confirmationsmsactivity)
	{
		activity = confirmationsmsactivity;
	}

	@Override
	public final void onItemSelected(int index)
	{
		if(index == 0)
        {
            // This one timestamp drives both the interval check and the new request, so both use a
            // single reading of the clock.
            final long currentTime = (new Date()).getTime();
            // A new code may be requested only 30 seconds after the last one
            if(currentTime - VerifyModel.getInstance().getLastVerifyTime() < 30000L)
                ViewUtils.showDialog(activity, R.string.TKN_text_verification_resend_quick, R.string.TKN_text_register_modify_success_btn, new ResendDialogCallback(this));
            else
            {
                activity.showProgress();
                activity.requestVerificationCode(currentTime);
            }
        }
	}

	final ConfirmationSMSActivity activity;
}
