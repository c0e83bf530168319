/*
 * Shows a screen whose check-phone action opens ConfirmationSMSActivity for a result; when that
 * returns RESULT_OK for the matching request code, this activity passes RESULT_OK to its own
 * caller and closes. The back button uses VerificationCloseListener.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import co.prividor.app.R;

import com.umeng.analytics.MobclickAgent;

public class VerificationActivity extends ActionBarActivity {

	private ImageView backButton;

	/**
	 * Checked in onActivityResult so only the result of the ConfirmationSMSActivity launch is
	 * acted on.
	 */
	private final int requestCode = 10051;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verification);

		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_verification);

		backButton = (ImageView) findViewById(R.id.common_back);
        backButton.setOnClickListener(new VerificationCloseListener(
				this));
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

	public void onClickCheckPhoneListener(View view) {
		Intent registerIntent = new Intent(this, ConfirmationSMSActivity.class);
		startActivityForResult(registerIntent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or any other result leaves this screen open.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
