/*
 * Password-reset screen for the phone given in the PHONE extra, which is kept across recreation
 * through saved state. On creation with a phone, it asks the verify model to check the phone, at
 * most once per 30 seconds. The user then enters the received code in the first field and a new
 * password in the second. Completion validates both fields, encodes the password with
 * AppUtil.encrypt and calls resetPassword, whose result goes to a status listener.
 */
package co.prividor.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.model.VerifyModel;
import co.prividor.app.util.AppUtil;
import co.prividor.app.util.ToastUtil;
import co.prividor.app.view.util.ViewUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class ForgetPasswordActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forget_password);

		if (savedInstanceState == null) {
			phone = getIntent().getStringExtra("PHONE");
		}
		else {
			phone = savedInstanceState.getString("PHONE");
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_back_title);

		((ImageView) findViewById(R.id.ab_left)).setOnClickListener(new ForgetPasswordClickListener(this));

		((TextView) findViewById(R.id.ab_text)).setText(R.string.TKN_text_login_reset_password);
		((TextView) findViewById(R.id.send_phone_hint)).setText(String.format(this.getString(R.string.TKN_text_login_reset_password_title_contents),
			phone));

		hintView = (TextView) findViewById(R.id.sub_title_hint);
		passwordEdit = (EditText) findViewById(R.id.enter_password_edit);
		passwordEdit.addTextChangedListener(new ResetCodeWatcher(this));
		confirmPasswordEdit = (EditText) findViewById(R.id.enter_password_confirm);
		confirmPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));

		// No check is requested for a null or empty phone.
		if (phone != null && phone.length() > 0) {
			requestVerificationCode(new Date().getTime());
		}
	}

	private String phone;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	TextView hintView;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate when the activity is recreated.
		outState.putString("PHONE", phone);
		super.onSaveInstanceState(outState);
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

	final void requestVerificationCode(long now) {
		// For example, with the last verify time 10 seconds back, 10000 ms is not above 30000, so
		// no request is sent.
		if (now - VerifyModel.getInstance().getLastVerifyTime() > 30000L) {
			VerifyModel.getInstance().checkPhone(phone, new ForgetPasswordResultListener(this));
		}
	}

	public void onClickReSendListener(View view) {
		ViewUtils.showListDialog(this, this.getResources().getStringArray(R.array.resend_code_choices), new SendCodeCallback(this));
	}

	public void onClickCompliteListener(View view) {
		// Checks run in order and stop at the first failure. The code must be non-empty and at
		// least 4 characters, then the new password non-empty and 6 to 20 characters. For example,
		// code "123" fails before the password is looked at.
		Editable password = passwordEdit.getText();
		if (password != null && password.length() != 0) {
			if (password.length() < 4) {
				ToastUtil.showToast(R.string.TKN_text_register_vernum_notright);
			}
			else {
				Editable confirmPassword = confirmPasswordEdit.getText();
				if (confirmPassword != null && confirmPassword.length() != 0) {
					if (confirmPassword.length() < 6 ||
						confirmPassword.length() > 20) {
						ToastUtil.showToast(R.string.TKN_text_register_password_notright);
					}
					else {
						String code = password.toString();
						String newPassword = confirmPassword.toString();
						// The second field is passed through AppUtil.encrypt and sent as the password.
						// The first field is sent as the code.
						String encryptedPassword = AppUtil.encrypt(newPassword);
						VerifyModel.getInstance().resetPassword(phone, encryptedPassword, code, new ForgetPasswordStatusListener(this));
					}
				}
				else {
					ToastUtil.showToast(R.string.TKN_text_register_password_notnull);
				}
			}
		}
		else {
			ToastUtil.showToast(R.string.TKN_text_register_vernum_notnull);
		}
	}

	private LoadingDialogFragment progressDialog;

	public final void showProgress() {
		dismissProgress();
		// Removing any fragment tagged progress before showing the new one keeps repeated calls
		// from stacking dialogs.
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
