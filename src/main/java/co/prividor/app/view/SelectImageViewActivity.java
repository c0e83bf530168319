/*
 * Shows a picked image, identified by a URI from the intent data or saved state, and runs an
 * ImageCompressTask with this activity on a new thread. OK saves the current bitmap through
 * ImageUtil and returns the saved URI with RESULT_OK; Cancel just finishes.
 */
package co.prividor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.prividor.app.R;
import co.prividor.app.util.ImageUtil;

import com.umeng.analytics.MobclickAgent;

public class SelectImageViewActivity extends Activity {

	ImageView imageView;

	Bitmap bitmap;

	ProgressBar progressBar;

	Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimage_view);

		if (savedInstanceState == null) {
			imageUri = getIntent().getData();
		} else {
			imageUri = savedInstanceState.getParcelable("URI");
		}

		imageView = (ImageView) findViewById(R.id.select_image_viewer);

		progressBar = (ProgressBar) findViewById(R.id.image_save_progress);

		// A new thread starts on every creation, including after recreation.
		new Thread(new ImageCompressTask(this)).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("URI", imageUri);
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

	public void onClickCancleListener(View view) {
		// No result is set, so the caller gets RESULT_CANCELED.
		finish();
	}

	public void onClickOKListener(View view) {
		// Uses whatever bitmap the field holds at the time of the tap.
		Uri uri = ImageUtil.saveBitmap(bitmap);
		Intent intent = new Intent();
		intent.setData(uri);
		setResult(RESULT_OK, intent);
		finish();
	}

}
