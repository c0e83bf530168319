/*
 * Compose screen for a post of text with an optional picture, tagged with a content type from the
 * CTYPE extra that is kept across recreation through saved state. A picture comes from the camera
 * or the gallery and passes through a crop screen. The cropped URI is then shown and kept in
 * picUri. Sending goes through the edit-send model: text posts carry the current location and
 * picture posts a seconds timestamp, both with URL-encoded text and callbacks that lead to
 * finishSending. Leaving with unsent text or a picture asks for confirmation, and onDestroy
 * releases the model singleton.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.model.EditSendModel;
import co.prividor.app.util.ImageUris;
import co.prividor.app.view.util.ViewUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class EditSendActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Constructed only for its side effects, because the instance is not stored.
		new EditSendActivityRef(this);
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_right);
		setContentView(R.layout.activity_edit_send);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_edit_send);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// Becomes -1 when the extra is missing, and only 0 and 1 select a specific hint.
			contentType = intent.getIntExtra("CTYPE", -1);
		}
		else {
			contentType = savedInstanceState.getInt("CTYPE");
		}
		sendModel = EditSendModel.getInstance();

		backView = (ImageView) findViewById(R.id.ab_left);
		backView.setOnClickListener(new EditSendBackClickListener(this));

		sendButton = (TextView) findViewById(R.id.ab_right);
		sendButton.setOnClickListener(new SendButtonListener(this));

		picView = (ImageView) findViewById(R.id.pic_view);
		deletePicView = (ImageView) findViewById(R.id.left_image);

		contentEdit = (EditText) findViewById(R.id.content_edit);
		if (contentType == 0) {
			contentEdit.setHint(R.string.TKN_text_edit_send_share0);
		}
		else if (contentType == 1) {
			contentEdit.setHint(R.string.TKN_text_edit_send_share);
		}

		contentEdit.addTextChangedListener(new SendTextWatcher(this));
	}

	/**
	 * Request codes 1001 to 1003 tell camera, gallery and crop results apart in onActivityResult.
	 */
	int REQUEST_CAMERA = 1001;
	int REQUEST_GALLERY = 1002;
	private int REQUEST_CROP = 1003;

	Uri picUri;
	int contentType;
	private ImageView backView, picView, deletePicView;
	EditText contentEdit;
	TextView sendButton;
	EditSendModel sendModel;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("CTYPE", contentType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_out_right_exit);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sendModel != null) {
			// The singleton is released only when onCreate got as far as fetching it.
			EditSendModel.releaseInstance();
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

	final void confirmExit() {
		Editable content = contentEdit.getText();
		// && binds tighter than ||, so confirmation appears when the text is non-empty or a
		// picture is chosen. For example, empty text with a picture still asks.
		if (content != null && content.length() > 0 || picUri != null) {
			ViewUtils.showConfirmDialog(this, R.string.TKN_text_edit_send_giveup, R.string.TKN_text_ok_btn, R.string.TKN_text_setting_logout_cancle, new CancelExitListener(this));
		}
		else {
			finish();
		}
	}

	// sends the text with the current location, url-encoded
	static void sendText(EditSendActivity activity) {
		Editable content = activity.contentEdit.getText();
		if (content != null) {
			LocationData location = LcsManager.getInstance().getCurrentLocation();
			// Latitude and longitude are sent to the model as String.valueOf text alongside the
			// location's address.
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			String address = location.getAddress();
			String text = content.toString();
			try {
				// URLEncoder turns spaces into plus signs, for example "hi there" becomes
				// "hi+there". If encoding throws, the unencoded text is sent.
				text = URLEncoder.encode(text, "utf-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			activity.sendModel.sendEdit(text, address, String.valueOf(latitude), String.valueOf(longitude),
				String.valueOf(activity.contentType), null, new TextSendCallback(activity));
		}
	}

	static void finishSending(EditSendActivity activity, int result) {
		// Clears the picture before the result is shown, so confirmExit no longer counts it. The
		// result display is posted to the UI thread whatever thread calls this.
		activity.picUri = null;
		activity.runOnUiThread(new ShowResultRunnable(activity, result));
	}

	static void sendPicture(EditSendActivity activity) {
		// Milliseconds are divided down to whole seconds, for example 5123 ms gives "5".
		String timestamp = String.valueOf(new Date().getTime() / 1000L);
		Editable content = activity.contentEdit.getText();
		if (content != null) {
			String text = content.toString();
			try {
				// URL-encoded as in sendText: the server decodes the content of every post once more.
				text = URLEncoder.encode(text, "utf-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			activity.sendModel.sendImageEdit(text, String.valueOf(activity.contentType), activity.picUri, timestamp,
				new PictureSendCallback(activity));
		}
	}

	private LoadingDialogFragment progressDialog;

	public final void showProgress() {
		dismissProgress();
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		Fragment prev = this.getSupportFragmentManager().findFragmentByTag("progress");
		if (prev != null) {
			ft.remove(prev);
		}

		progressDialog = LoadingDialogFragment.newInstance(R.string.TKN_text_edit_send_sending);
		progressDialog.show(ft, "progress");
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void onClickCameraListener(View view) {
		ViewUtils.showListDialog(this, this.getResources().getStringArray(R.array.pick_photo_source), new PhotoPickerCallback(this));
	}

	public void onClickDeletePicListener(View view) {
		// Resets the picture slot to the add-picture image and hides the delete button.
		picUri = null;
		picView.setImageResource(R.drawable.add_picture);
		deletePicView.setVisibility(View.GONE);
	}

	private void startCrop(Uri uri) {
		Intent intent = new Intent(this, SelectImageViewActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;

		// Handles Back on key up. Only a tracked, uncancelled press runs confirmExit and consumes
		// the event, while everything else gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			ret = true;
			confirmExit();
		}
		else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				// The camera writes to the shared ImageUris.imageUri, so that URI is cropped
				// rather than the result intent's data.
				startCrop(ImageUris.imageUri);
			}
		}
		else if (requestCode == REQUEST_GALLERY) {
			if (resultCode == RESULT_OK && data != null) {
				startCrop(data.getData());
			}
		}
		else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
			// The crop screen returns the cropped image URI as its result data, and only a
			// non-null URI shows the preview and the delete button.
			picUri = data.getData();
			if (picUri != null) {
				picView.setImageURI(picUri);
				deletePicView.setVisibility(View.VISIBLE);
			}
		}
	}
}
