/*
 * Start screen that shows the logo and title and runs a visibility task 1.5 seconds after
 * creation. It offers login and registration, both of which open the registration screen with TYPE
 * 1 or 0. When that screen returns OK under this activity's request code, this activity reports OK
 * to its own caller and closes.
 */
package co.prividor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.prividor.app.Program;
import co.prividor.app.R;

import com.umeng.analytics.MobclickAgent;

public class BeginActivity extends Activity {
	public BeginActivity() {
		// Request code 10050 tags both launches, so onActivityResult only reacts to results from
		// the registration screen.
		requestCode = 10050;
	}

	ImageView logoView;
	TextView titleView;
	View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begin);
		logoView = (ImageView) findViewById(R.id.loading_logo);
		contentView = findViewById(R.id.content_view);
		titleView = (TextView) findViewById(R.id.title_view);

		new Handler().postDelayed(new BeginVisibilityRunnable(this), 1500);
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

	@Override
	public void onBackPressed() {
		// Back finishes every activity the program tracks, not just this one.
		super.onBackPressed();
		Program.getInstance().finishAllActivities();
		finish();
	}

	public void onClickGoLoginListener(View view) {
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("TYPE", 1);
		startActivityForResult(intent, requestCode);
	}

	public void OnclickRegisterListener(View view) {
		Intent intent = new Intent(this, RegistActivity.class);
		intent.putExtra("TYPE", 0);
		startActivityForResult(intent, requestCode);
	}

	private final int requestCode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or differently tagged results leave this screen open.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
