/*
 * Shows one picture post above its comments and handles posting replies, liking comments, sharing,
 * deleting and a more menu. The post comes from one of MainPageModel's lists, picked by content
 * type and position, or, when there is no position, is requested by content ID through
 * DetailModel. DetailModel holds the reply list the CommentAdapter displays and makes every
 * request, with results passed to callback objects built with this activity. The static helpers
 * take the activity as an argument and set or clear the dataLoaded, sending and moreMenuShown
 * flags, load more comments, delete the post or move the keyboard.
 */
package co.prividor.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.model.DetailModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.util.TimeFormat;
import co.prividor.app.view.adapter.CommentAdapter;
import co.prividor.app.view.util.KeyboardRelativeLayout;
import co.prividor.app.view.util.PictureLoadHandler;
import co.prividor.app.view.util.PopupUtil;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.util.LocalDisplay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 图片详情页面
 */
public class HomeDetailActivity extends ActionBarActivity {

	ListView commentList;
	private ImageView backButton;
	private ImageView actionButton;
	TextView timeText;
	private KeyboardRelativeLayout keyboardLayout;
	EditText commentInput;
	TextView sendLabel;

	private LoadingDialogFragment progressDialog;

	CommentAdapter commentAdapter;
	private View headerView;
	private TextView titleText;
	private TextView infoText;
	TextView likeCountText;
	CubeImageView pictureView;

	private ImageLoader imageLoader;

	/**
	 * When non-null it is used instead of picture.cid for posting replies and deleting.
	 */
	String contentId;
	/**
	 * Index into the list chosen by contentType; -1 when the intent has none, which skips the list
	 * lookup.
	 */
	int position;
	PictureItem picture;
	/**
	 * 0 feed, 1 follow, 2 hot, 3 new, 4 nearby list; any other value, including the default -1,
	 * leaves picture null.
	 */
	int contentType;
	DetailModel commentRepository;
	/**
	 * Comment being answered; while null a reply is sent with ID "0" and an empty name.
	 */
	Comments replyTo;

	boolean dataLoaded;
	/**
	 * True from the moment a reply is sent until clearSending resets it; send taps are ignored
	 * meanwhile.
	 */
	boolean sending;
	boolean moreMenuShown;

	static void markDataLoaded(HomeDetailActivity activity) {
		activity.dataLoaded = true;
	}

	static void clearSending(HomeDetailActivity activity) {
		activity.sending = false;
	}

	static void clearMoreMenuShown(HomeDetailActivity activity) {
		activity.moreMenuShown = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_detail);

		// A fresh launch reads the intent extras; a recreated activity reads the values
		// onSaveInstanceState stored, so the same position, type and ID are used again.
		if (savedInstanceState == null) {
			position = getIntent().getIntExtra("POSITION", -1);
			contentType = getIntent().getIntExtra("CTYPE",
					-1);
			contentId = getIntent().getStringExtra("CID");
		} else {
			position = savedInstanceState.getInt("POSITION");
			contentType = savedInstanceState.getInt("CTYPE");
			contentId = savedInstanceState.getString("CID");
		}

		// The index must be valid for the chosen list, since get throws otherwise; with a negative
		// position picture stays null and refreshViews loads by contentId instead.
		if (position >= 0) {
			if (contentType == 0) {
				picture = MainPageModel.getInstance()
						.getFeedData().getItems().get(position);
			} else if (contentType == 1) {
				picture = MainPageModel.getInstance()
						.getFollowData().getItems().get(position);
			} else if (contentType == 2) {
				picture = MainPageModel.getInstance()
						.getHotData().getItems().get(position);
			} else if (contentType == 3) {
				picture = MainPageModel.getInstance().getNewData()
						.getItems().get(position);
			} else if (contentType == 4) {
				picture = MainPageModel.getInstance()
						.getNearbyData().getItems().get(position);
			}
		}

		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_home_detail);

		// Created before the adapter, which is handed this model's reply list.
		commentRepository = new DetailModel();

		imageLoader = ImageLoaderFactory.create(this);

		backButton = (ImageView) findViewById(R.id.common_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		actionButton = (ImageView) findViewById(R.id.common_action);
		actionButton.setOnClickListener(new ActionClickListener(this));

		sendLabel = (TextView) findViewById(R.id.detail_comment_send);

		commentInput = (EditText) findViewById(R.id.detail_comment);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		commentInput.setOnEditorActionListener(new EnterKeyListener(this));

		keyboardLayout = (KeyboardRelativeLayout) findViewById(R.id.detail_keyboard_layout);
		keyboardLayout.setLayoutChangeListener(new HintResetListener(this));

		commentList = (ListView) findViewById(R.id.detail_comment_list);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));

		commentAdapter = new CommentAdapter(this,
				commentRepository.getReplies().getItems());

		headerView = LayoutInflater.from(this).inflate(
				R.layout.listview_comment_header, null);

		titleText = (TextView) headerView.findViewById(R.id.comment_header_title);
		infoText = (TextView) headerView.findViewById(R.id.comment_header_info);
		likeCountText = (TextView) headerView
				.findViewById(R.id.comment_header_like_count);
		pictureView = (CubeImageView) headerView.findViewById(R.id.header_image);

		timeText = (TextView) headerView.findViewById(R.id.comment_header_time);

		// Called before the header is added to the list; with no picture it only starts the detail
		// request.
		refreshViews();

		// Adding the header before setAdapter keeps it working on Android versions that reject
		// headers added after an adapter.
		commentList.addHeaderView(headerView);

		// Without a picture yet, the adapter is not attached here and no comments are requested.
		if (picture != null) {
			commentList.setAdapter(commentAdapter);
		}

		if (picture != null) {
			// Type 0 marks the first load; loadMoreComments uses 1.
			loadComments(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only these three values are saved; picture is found again from them in onCreate.
		outState.putInt("POSITION", position);
		outState.putInt("CTYPE", contentType);
		outState.putString("CID", contentId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		commentRepository = null;
		pictureView.clearDrawable();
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

	/**
	 * Fills the header from picture. When picture is null it requests the detail by contentId
	 * instead, and does nothing if contentId is null or empty.
	 */
	final void refreshViews() {
		if (picture == null) {
			if (contentId != null && contentId.length() > 0) {
				commentRepository.loadDetail(contentId,
						new CommentsLoadCallback(this));
			}
		} else {
			if (commentAdapter != null) {
				commentAdapter.setCurrentUserId(picture.uid);
			}

			titleText.setText(picture.contents);
			likeCountText.setText(String.valueOf(picture.hearts));

			String info = null;

			// Location text by picture.type: 0 uses poi, 1 and 2 use fixed strings, any other type
			// leaves info null.
			if (picture.type == 0) {
				info = picture.poi;
			} else if (picture.type == 1) {
				info = getString(R.string.unknown_poi);
			} else if (picture.type == 2) {
				info = getString(R.string.no_gps_info);
			}

			// Only a positive reply count shows the reply icon and uses the format with the count;
			// e.g. replys 3 fills a third argument with "3", while 0 uses the shorter format and
			// clears the icon.
			if (picture.replys > 0) {
				infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.picture_reply, 0);
				infoText.setText(String.format(getString(R.string.picture_info),
						info, TimeFormat.formatRelativeTime(picture.createTime),
						String.valueOf(picture.replys)));
			} else {
				infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				infoText.setText(String.format(
						getString(R.string.picture_info_no_reply), info,
						TimeFormat.formatRelativeTime(picture.createTime)));
			}

			// mine 0 gives the red style with the normal heart; any other value gives the grey
			// style with the checked heart.
			if (picture.mine == 0) {
				likeCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.quanbu_btn_dianzan_normal);
				likeCountText.setBackgroundResource(R.drawable.bg_radius_heart);
				likeCountText.setTextColor(getResources().getColor(
						R.color.red_like));
			} else {
				likeCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.quanbu_btn_dianzan_checked);
				likeCountText.setBackgroundResource(R.drawable.bg_radius_grey);
				likeCountText.setTextColor(getResources().getColor(
						R.color.label_grey));
			}

			likeCountText.setOnClickListener(new DetailLikeClickListener(this));

			// An empty or null address hides the image; otherwise a new prepared
			// PictureLoadHandler is set on the shared loader before loading at screen width.
			if (picture.imageAddress != null && picture.imageAddress.length() > 0) {
				pictureView.setVisibility(View.VISIBLE);

				PictureLoadHandler loadHandler = new PictureLoadHandler(this);
				loadHandler.prepare();
				imageLoader.setImageLoadHandler(loadHandler);
				pictureView.loadImage(imageLoader, picture.imageAddress, LocalDisplay.SCREEN_WIDTH_PIXELS, 0);
			} else {
				pictureView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the input as a reply to the post. Text that trims to nothing is ignored, and so is any
	 * tap while sending is true.
	 */
	public void onClickSendListener(View view) {
		Editable text = commentInput.getText();
		if (text != null) {
			String comment = text.toString().trim();
			if (comment.length() > 0) {
				try {
					// The trimmed text is sent URL-encoded as UTF-8; if encoding failed it would
					// go out unencoded.
					comment = URLEncoder.encode(comment, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (!sending) {
					// Any earlier dialog is dismissed and any fragment tagged "progress" removed
					// before the new one is shown in the same transaction.
					dismissProgress();
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					Fragment prev = getSupportFragmentManager()
							.findFragmentByTag("progress");
					if (prev != null) {
						ft.remove(prev);
					}
					progressDialog = LoadingDialogFragment
							.newInstance(R.string.comment_send_text);
					progressDialog.show(ft, "progress");

					sending = true;

					String id = "0";
					String name = "";
					if (replyTo != null) {
						id = String.valueOf(replyTo.id);
						name = replyTo.name;
					}

					// contentId is preferred; picture.cid is used only when contentId is null.
					commentRepository.postReply(contentId == null ? picture.cid : contentId, id, comment, name,
							new CommentPostCallback(this));
				}
			}
		}
	}

	/**
	 * The view tag holds the row index in the reply list, and indexes past the end are ignored.
	 * The like is applied locally (hearts + 1, mine = 1) before sending. Rows already liked are
	 * skipped, so each comment is liked at most once.
	 */
	public void onClickReplyLikeListener(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			// The tag must be an Integer; e.g. with 5 rows, tag 2 likes row 2 and tag 5 is
			// ignored.
			int position = (Integer) tag;
			List<Comments> commentList = commentRepository.getReplies().getItems();
			if (position < commentList.size()) {
				Comments comments = commentList.get(position);
				if (comments.mine == 0) {
					comments.hearts++;
					comments.mine = 1;
					// The list is redrawn before the request, so the new count shows at once.
					commentAdapter.notifyDataSetChanged();

					commentRepository.heartComment(comments,
							new DetailRefreshCallback(this));
				}
			}
		}
	}

	/**
	 * The flag is set before the popup shows; the popup gets reply and like listeners bound to the
	 * clicked view.
	 */
	public void onClickMoreListener(View view) {
		moreMenuShown = true;
		PopupUtil.showMoreMenu(this, view,
				new CommentReplyListener(this, view), new CommentLikeListener(
						this, view)).setOnDismissListener(new PopupDismissListener(this));
	}

	static void loadMoreComments(HomeDetailActivity activity) {
		activity.loadComments(1);
	}

	/**
	 * Requests hot replies for picture.cid, so picture must be non-null; type is passed on to
	 * ListLoadCallback.
	 */
	final void loadComments(int type) {
		commentRepository.loadHotReplies(picture.cid,
				new ListLoadCallback(this, type));
	}

	/**
	 * Deletes the post by contentId, or by picture.cid when contentId is null.
	 */
	public static void deletePicture(HomeDetailActivity activity) {
		String cid = activity.contentId == null ? activity.picture.cid
				: activity.contentId;
		activity.commentRepository.deletePost(cid,
				new DeleteResultCallback(activity));
	}

	/**
	 * Shares the picture's text and its share URL through the share apps the user picks.
	 */
	final void performShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.TKN_text_share_sharetitle));
		intent.putExtra(Intent.EXTRA_TEXT, picture.contents + " " + picture.shareUrl);
		startActivity(Intent.createChooser(intent, getString(R.string.TKN_text_share_title)));
	}

	/**
	 * Hides the soft keyboard using the comment field's window token; does nothing before the
	 * field is set.
	 */
	static void hideKeyboard(HomeDetailActivity activity) {
		if (activity.commentInput != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
		}
	}

	/**
	 * Focus is requested first so the forced soft keyboard opens for the comment field.
	 */
	static void showKeyboard(HomeDetailActivity activity) {
		if (activity.commentInput != null) {
			activity.commentInput.requestFocus();
			((InputMethodManager) activity.commentInput.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
		}
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
