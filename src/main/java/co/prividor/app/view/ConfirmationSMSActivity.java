/*
 * Screen that confirms a phone number with an SMS code. It requests a code on creation, and the
 * user either types the code or it is filled from an incoming SMS, then it is submitted to the
 * verify model. A receiver registered here with maximum priority passes matching messages through
 * the receiver's static listener, and onDestroy unregisters it. Callback classes reach back
 * through the static submitCode and hideProgressBar helpers and the progress methods.
 */
package co.prividor.app.view;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.VerifyModel;
import co.prividor.app.receiver.SMSBroadcastReceiver;
import co.prividor.app.view.util.VerificationEditText;
import co.prividor.app.view.util.ViewUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class ConfirmationSMSActivity extends ActionBarActivity {
	private final String tag = "ConfirmationSMSActivity";
	ProgressBar progressBar;
	Handler handler;
	private SMSBroadcastReceiver smsReceiver;
	private TextView phoneHint;
	VerificationEditText verificationEdit;
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation_sms);

		phoneNumber = LoginModel.getInstance().getMobile();
		handler = new Handler();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_back_title);

		((ImageView) findViewById(R.id.ab_left)).setOnClickListener(new CancelClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.sending_progress);

		phoneHint = (TextView) findViewById(R.id.phone_number_hint);
		phoneHint.setText(String.format(getString(R.string.TKN_text_confirmtion_title), phoneNumber));

		verificationEdit = (VerificationEditText) findViewById(R.id.verfication_edit);
		verificationEdit.setOnInputListener(new SmsCodeCallback(this));

		// Passes the current time so the 30-second throttle in requestVerificationCode decides
		// whether a code is sent.
		requestVerificationCode(new Date().getTime());

		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter sFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority places this receiver ahead of others for the ordered SMS broadcast.
		sFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, sFilter);

		// Overwrites the listener shared by all receiver instances, so the most recently created
		// screen gets the codes.
		SMSBroadcastReceiver.setListener(new SmsCodeListener(this));
	}

	final void requestVerificationCode(long now) {
		// Requests a code only when more than 30000 ms have passed since the last verify time. For
		// example, a request 20 seconds ago sends nothing, while one 31 seconds ago sends a new
		// code.
		if (now - VerifyModel.getInstance().getLastVerifyTime() > 30000L) {
			VerifyModel.getInstance().requestCode(phoneNumber, new ConfirmationSmsCallback(this));
		}
	}

	static void submitCode(ConfirmationSMSActivity activity, String code) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		// The progress bar shown above is hidden again through hideProgressBar by the result
		// callback.
		VerifyModel.getInstance().submitCode(activity.phoneNumber, code, new ConfirmationSmsResultCallback(activity));
	}

	public void onClickReSendListener(View view) {
		ViewUtils.showListDialog(this, this.getResources().getStringArray(R.array.resend_code_choices), new SendCodeClickCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(smsReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	static void hideProgressBar(ConfirmationSMSActivity activity) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	private LoadingDialogFragment progressDialog;

	public final void showProgress() {
		// Dismissing first and removing any fragment tagged progress keeps repeated calls from
		// stacking loading dialogs.
		dismissProgress();
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		Fragment prev = this.getSupportFragmentManager().findFragmentByTag("progress");
		if (prev != null) {
			ft.remove(prev);
		}

		progressDialog = LoadingDialogFragment.newInstance(R.string.TKN_text_checked_send_loading);
		progressDialog.show(ft, "progress");
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
