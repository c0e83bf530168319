/*
 * Screen with two inputs whose mode comes from the TYPE extra, or from saved state after
 * recreation: 0 shows the verification hint, registration title and a linked tip line, 1 the
 * new-password hint and reset title. refreshViews applies the mode to the views and builds the
 * linked agreement line in both modes. requestRegist sends the inputs to LoginModel.register and
 * requestReset to LoginModel.loginWithSms; each first shows a progress dialog and is skipped while
 * LoginModel is already REQUESTING.
 */
package co.prividor.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;

import com.linkspan.text.LinkSpan;
import com.linkspan.text.LinkSpanUtil;
import com.umeng.analytics.MobclickAgent;

public class RegistActivity extends ActionBarActivity {

	private ImageView backButton;

	private TextView titleText;
	TextView actionText;

	private TextView tipText;
	private TextView agreementText;
	EditText firstInput;
	EditText secondInput;

	private LoadingDialogFragment progressDialog;

	/**
	 * Expected to be 0 or 1; another value keeps the layout's hint, title and button text, leaves
	 * the tip line untouched, and takes the mode-1 agreement strings.
	 */
	int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new RegistActivityRef(this);
		// The entry animation is set at creation; finish sets the matching exit.
		overridePendingTransition(R.anim.activity_slide_in_right,
				R.anim.activity_slide_out_right);
		setContentView(R.layout.activity_regist);

		if (savedInstanceState == null) {
			type = getIntent().getIntExtra("TYPE",
					0);
		} else {
			type = savedInstanceState.getInt("TYPE");
		}

		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_regist);

		backButton = (ImageView) findViewById(R.id.common_back);
		backButton.setOnClickListener(new CloseClickListener(this));
		titleText = (TextView) findViewById(R.id.common_title);

		actionText = (TextView) findViewById(R.id.regist_get_code);
		actionText.setOnClickListener(new RegisterClickListener(this));

		firstInput = (EditText) findViewById(R.id.regist_phone);
		firstInput.addTextChangedListener(new RegisterTextWatcher(this));
		secondInput = (EditText) findViewById(R.id.regist_verification);
		secondInput.addTextChangedListener(new RegistPasswordWatcher(this));

		agreementText = (TextView) findViewById(R.id.regist_agreement_label);
		tipText = (TextView) findViewById(R.id.regist_comments_no);

		refreshViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("TYPE", type);
		super.onSaveInstanceState(outState);
	}

	final void refreshViews() {
		if (type == 0) {
			secondInput.setHint(R.string.verification_hint);
			titleText.setText(R.string.regist_title);
			actionText.setText(R.string.regist_next_step);

			tipText.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			secondInput.setHint(R.string.password_new);
			titleText.setText(R.string.regist_reset);
			actionText.setText(R.string.regist_reset);

			tipText.setVisibility(View.GONE);
		}

		// The link covers only the appended link text: e.g. 12 characters of text plus 4 of link
		// give a span from 12 to 16.
		if (type == 0) {
			String comments_no = getString(R.string.regist_comments_no_text);
			String comments_no_link = getString(R.string.regist_comments_no_link);

			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder.append(comments_no);
			spannableStringBuilder.append(comments_no_link);

			LinkSpan linkSpan = new LinkSpan();
			linkSpan.setStart(comments_no.length());
			linkSpan.setEnd(spannableStringBuilder.length());
			linkSpan.setText(spannableStringBuilder);
			linkSpan.setClickListener(new TipLinkCallback(this));

			// The span is registered with LinkSpanUtil before apply renders the builder into the
			// view in the blue colour.
			LinkSpanUtil.addLink(linkSpan);

			LinkSpanUtil.apply(tipText, spannableStringBuilder, getResources()
					.getColor(R.color.blue_light));
		}

		String agreement = type == 0 ? getString(R.string.regist_agreement_text) : getString(R.string.reset_regist_text);
		// In mode 1 the link text reuses the registration title string.
		String agreement_link = type == 0 ? getString(R.string.regist_agreement_link) : getString(R.string.regist_title);

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(agreement);
		spannableStringBuilder.append(agreement_link);

		LinkSpan linkSpan = new LinkSpan();
		linkSpan.setStart(agreement.length());
		linkSpan.setEnd(spannableStringBuilder.length());
		linkSpan.setText(spannableStringBuilder);
		// Both modes route agreement link clicks to RegistToggleCallback.
		linkSpan.setClickListener(new RegistToggleCallback(this));

		LinkSpanUtil.addLink(linkSpan);

		LinkSpanUtil.apply(agreementText, spannableStringBuilder, getResources()
				.getColor(R.color.blue_light));
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so this close uses the slide-out exit instead of the default.
		overridePendingTransition(0, R.anim.activity_slide_out_right_exit);
	}

	/**
	 * Nothing is sent while LoginModel still has a request in state REQUESTING.
	 */
	static void requestRegist(RegistActivity activity, String first, String second) {
		if (LoginModel.getInstance().getDataState().getState() != DataState.REQUESTING) {
			activity.showProgress(R.string.regist_loading);
			// The first input also goes to the callback.
			LoginModel.getInstance().register(first, second,
					new RegistResultCallback(activity, first));
		}
	}

	static void requestReset(RegistActivity activity, String first, String second) {
		// Same guard and progress handling as requestRegist, with the reset message.
		if (LoginModel.getInstance().getDataState().getState() != DataState.REQUESTING) {
			activity.showProgress(R.string.reset_loading);
			LoginModel.getInstance().loginWithSms(first, second,
					new RegistSmsCallback(activity));
		}
	}

	/**
	 * Dismisses the current dialog and removes any fragment tagged "progress" in the same
	 * transaction that shows the new one, so an older dialog is not left behind.
	 */
	final void showProgress(int stringId) {
		dismissProgress();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(
				"progress");
		if (prev != null) {
			ft.remove(prev);
		}
		progressDialog = LoadingDialogFragment.newInstance(stringId);
		progressDialog.show(ft, "progress");
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			// Unlike dismiss, this does not throw when the activity state has already been saved.
			progressDialog.dismissAllowingStateLoss();
		}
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

}
