/*
 * Shows a main screen with a sliding menu behind a swappable content fragment, along with
 * action-bar buttons, a push-broadcast receiver, QQ and Weibo share handles and analytics calls.
 * The TYPE extra (0, 100 or 300) picks the square, friends or notify page when the activity is
 * created and when a new intent arrives. Menu clicks swap pages through switchContent. Users
 * without a uid are sent to BeginActivity. The first resume with a uid, or an OK result from
 * BeginActivity, starts the location session and the service, and the first-resume path also runs
 * a background login. The firstResume flag makes that start-up run once per session, and logout
 * and back-exit reset it.
 */
package co.prividor.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.cache.ContactsCache;
import co.prividor.app.contacts.ContactQueryHandler;
import co.prividor.app.contacts.ContactsCallback;
import co.prividor.app.util.Logger;
import co.prividor.app.util.ToastUtil;
import co.prividor.app.util.UserUtil;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.model.ServiceModel;
import co.prividor.app.prefs.PrefsManager;
import co.prividor.app.service.PrividorService;
import co.prividor.app.view.BaseCubeFragment;
import co.prividor.app.view.BeginActivity;
import co.prividor.app.view.FriendsHomeFragment;
import co.prividor.app.view.ListFooterFragment;
import co.prividor.app.view.MenuFragment;
import co.prividor.app.view.MyHomeFragment;
import co.prividor.app.view.NearByHomeFragment;
import co.prividor.app.view.NotifyHomeFragment;
import co.prividor.app.view.SettingFragment;
import co.prividor.app.view.SquareHomeFragment;
import co.prividor.app.view.VerificationActivity;
import co.prividor.app.view.util.ViewUtils;
import co.prividor.app.wxapi.WeiboShareManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends SlidingFragmentActivity implements ContactsCallback, IWeiboHandler.Response, Observer {
	private final String tag = "MainActivity";
	/**
	 * Request code for VerificationActivity. BeginActivity uses the literal 10003 instead.
	 */
	private final int requestVerify = 10001;
	/**
	 * Static so other classes can reach the QQ API. It is replaced on every onCreate and is given
	 * each activity result in onActivityResult.
	 */
	public static Tencent tencent = null;
	private IWeiboShareAPI weiboShareHandler;
	
	/**
	 * Holds the page currently in content_frame. It is package-visible because
	 * MainActivityReceiver checks its type.
	 */
	Fragment contentFragment;

	/**
	 * Public because MainActivityReceiver reads it to set the unread badge count.
	 */
	public MenuFragment menuFragment;

	/**
	 * Stays true until the post-login start-up (location session, service, background login) has
	 * run. Logout and back-exit set it true again so the start-up reruns.
	 */
	private boolean firstResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers first so Program's activity list includes this screen. onDestroy removes it
		// again.
		Program.getInstance().registerActivity(this);
		super.onCreate(savedInstanceState);

		firstResume = true;
		// The handler must exist before onResume, which posts DelayedStartRunnable through
		// startLcsSession.
		handler = new Handler();

		getSupportActionBar().setCustomView(R.layout.ab_shadow);

		SlidingMenu sm = getSlidingMenu();
		// customize the SlidingMenu
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.25f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		setContentView(R.layout.activity_main);
		setBehindContentView(getLayoutInflater().inflate(R.layout.activity_menu, null));

		// On a fresh start, TYPE comes from the launch intent and a new menu is built. On
		// re-creation, TYPE and both fragments come back from the state that onSaveInstanceState
		// wrote.
		if (savedInstanceState == null) {
			currentType = getIntent().getIntExtra("TYPE", 0);
			menuFragment = (MenuFragment) Fragment.instantiate(this, MenuFragment.class.getName());
		} else {
			currentType = savedInstanceState.getInt("TYPE");
			menuFragment = (MenuFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMenu");
			contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}
		// A page is built here only when none was restored. For example, TYPE 300 shows
		// NotifyHomeFragment, and TYPE 0 shows SquareHomeFragment.
		if (contentFragment == null) {
			if (currentType == 0) {
				contentFragment = Fragment.instantiate(this, SquareHomeFragment.class.getName());
			} else if (currentType == 100) {
				contentFragment = Fragment.instantiate(this, FriendsHomeFragment.class.getName());
			} else if (currentType == 300) {
				contentFragment = Fragment.instantiate(this, NotifyHomeFragment.class.getName());
			}
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
		// set the Behind View Fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

		tabBar = (LinearLayout) findViewById(R.id.menu_frame_bottom);
		tabTextFirst = (TextView) findViewById(R.id.tab_text_first);
		tabTextSecond = (TextView) findViewById(R.id.tab_text_second);
		homeButton = (ImageView) findViewById(R.id.ab_logo);
		homeButton.setOnClickListener(new LogoClickListener(this));
		searchButton = (ImageView) findViewById(R.id.ab_search);
		moreButton = (ImageView) findViewById(R.id.ab_more);
		messageIndicator = (TextView) findViewById(R.id.ab_message_indicator);

		findViewById(R.id.ab_restart).setOnClickListener(new RestartClickListener(this));

		// Registration must happen here because onDestroy unregisters messageReceiver without any
		// check.
		IntentFilter filter = new IntentFilter();
		filter.addAction("co.prividor.push.action.NEW_MESSAGE");
		filter.addAction("co.prividor.push.action.NEW_FRIENDS");
		filter.addAction("co.prividor.push.action.UPDATE_COUNT");
		registerReceiver(messageReceiver, filter);
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weiboShareHandler = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Shares this Weibo API object with WeiboShareManager so that shares started elsewhere go
		// through this activity's instance.
		WeiboShareManager.getInstance().weiboApi = weiboShareHandler;
		
		com.umeng.analytics.MobclickAgent.a();
		com.umeng.analytics.MobclickAgent.c(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Unlike onCreate, a saved page is never reused here. A new page is built and the matching
		// menu tab is selected: TYPE 0 selects tab 1, 100 selects tab 0, and 300 selects tab 3.
		currentType = intent.getIntExtra("TYPE", 0);

		if (currentType == 0) {
			contentFragment = Fragment.instantiate(this, SquareHomeFragment.class.getName());
			menuFragment.selectTab(1);
		} else if (currentType == 100) {
			contentFragment = Fragment.instantiate(this, FriendsHomeFragment.class.getName());
			menuFragment.selectTab(0);
		} else if (currentType == 300) {
			contentFragment = Fragment.instantiate(this, NotifyHomeFragment.class.getName());
			menuFragment.selectTab(3);
		}

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();

		// Closes an open menu so the newly placed page is visible.
		if (getSlidingMenu().isMenuShowing()) {
			getSlidingMenu().showContent();
		}
		
		// Hands the intent to the Weibo SDK, which reports share results back through this
		// activity's Response callback.
		if (weiboShareHandler != null) {
			weiboShareHandler.handleWeiboResponse(intent, this);
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(tag, "onResume()");
		
		// No uid means no one is logged in. BeginActivity starts with code 10003, and the start-up
		// waits for its OK result in onActivityResult.
		String uid = LoginModel.getInstance().getUid();

		if (uid == null || uid.length() == 0) {
			startActivityForResult(new Intent(this, BeginActivity.class), 10003);
		} else {
			// The flag is cleared before the start-up runs so later resumes skip it.
			if (firstResume) {
				firstResume = false;
				startLcsSession();
				startService(new Intent(this, PrividorService.class));

				String username = LoginModel.getInstance().getMobile();
				String psw = LoginModel.getInstance().getPassword();

				// Logs in again in the background with the stored mobile and password, and
				// LoginResultCallback receives the result.
				LoginModel.getInstance().loginWithSms(username, psw, new LoginResultCallback(this));
			}
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// TYPE is read back in onCreate. Fragments are saved only while added, because putFragment
		// needs a fragment attached to this manager.
		outState.putInt("TYPE", currentType);
		super.onSaveInstanceState(outState);
		if (menuFragment != null && menuFragment.isAdded())
			getSupportFragmentManager().putFragment(outState, "mMenu", menuFragment);
		if (contentFragment != null && contentFragment.isAdded())
			getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
		// Drops a pending DelayedStartRunnable so it cannot reach lcsManager after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if (lcsManager != null) {
			lcsManager.deleteObserver(this);
		}
		try {
			Program.getInstance().unregisterActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the new page so that onSaveInstanceState and MainActivityReceiver see it, swaps it
	 * in, and closes the menu.
	 */
	private void switchContent(Fragment fragment) {
		contentFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}

	public ImageView homeButton;
	public ImageView searchButton;
	public ImageView moreButton;
	public TextView messageIndicator;
	public LinearLayout tabBar;
	public TextView tabTextFirst;
	public TextView tabTextSecond;

	/**
	 * Compares the server's upgrade version with the local version code as doubles. For example,
	 * online 12 against local 11 opens the dialog, while equal versions do not. Missing upgrade
	 * info skips the check.
	 */
	final void checkUpdate() {
		if (LoginModel.getInstance().getUpgradeInfo() != null) {
			double onlineVersion = LoginModel.getInstance().getUpgradeInfo().version;
			double localVersion = MainModel.getInstance().getVersionCode();

			if (localVersion < onlineVersion) {
				showUpdateDialog();
			}
		}
	}

	private void showUpdateDialog() {
		ViewUtils.showConfirmDialog(this, LoginModel.getInstance().getUpgradeInfo().upgradeTip, new DownloadConfirmListener(this));
	}

	/**
	 * Set only in startLcsSession, so it stays null until the first start-up. That is why
	 * onDestroy and back-exit check it for null.
	 */
	LcsManager lcsManager;

	/**
	 * Observes the manager so that update can detach once a location arrives, then starts it.
	 * About 1.2 s later it requests Baidu and WebView locations through DelayedStartRunnable.
	 */
	private void startLcsSession() {

		lcsManager = LcsManager.getInstance();
		lcsManager.addObserver(this);
		lcsManager.start();

		handler.postDelayed(new DelayedStartRunnable(this), 1200);
	}

	/**
	 * 记录上次退出应用的时间，如果小于3秒，就真正退出应用
	 */
	private long lastBackPressTime = 0;
	private Handler handler;

	/**
	 * 重写返回按钮的方法
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// isBack becomes true only on the exit path. Other keys and a first back press fall
		// through to super.onKeyUp.
		boolean isBack = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// While the menu is open, back only closes the menu and consumes the event.
			if (getSlidingMenu().isMenuShowing()) {
				showContent();
				return true;
			}

			// A first press, or one more than 3 s after the last, only shows a hint and stores the
			// time. Presses at 0 ms and 2500 ms exit, but with presses at 0 ms and 3500 ms the
			// second counts as a new first press.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				ToastUtil.showToast(R.string.msg_press_again);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// A second press within 3 s resets the timer and firstResume so the next resume
				// reruns start-up. It also stops location updates and sends the user to the home
				// screen without finishing this activity.
				lastBackPressTime = 0;

				firstResume = true;

				if (lcsManager != null) {
					lcsManager.stop();
					lcsManager.deleteObserver(this);
				}

				// These three Build.MODEL values get an explicit launcher component. Every other
				// device uses the standard home-category intent.
				boolean isSwetec = "3GW100".equals(Build.MODEL) || "3GW101".equals(Build.MODEL) || "3GC101".equals(Build.MODEL);

				if (isSwetec) {
					Intent intent = new Intent("android.intent.action.MAIN", null);
					intent.putExtra("GOHOME", "GOHOME");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent.setClassName("com.android.launcher", "com.android.launcher.HomeScreen");
					startActivity(intent);
				} else {
					Intent homeIntent = new Intent(Intent.ACTION_MAIN);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					homeIntent.addCategory(Intent.CATEGORY_HOME);
					startActivity(homeIntent);
				}

				// Contacts are queried for upload on the way out only when LoginModel reports that
				// an upload is needed.
				if (LoginModel.getInstance().needsContactsUpload()) {
					queryContacts();
				}
				isBack = true;
			}
			break;
		default:
			break;
		}
		if (isBack) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Detaches after the first LocationData from LcsManager, so later location updates no longer
	 * reach this activity. Any other data is ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof LcsManager) {
			if (data instanceof LocationData) {
				lcsManager.deleteObserver(this);
			}
		}
	}

	/**
	 * Queries phone entries asynchronously, sorted by sort_key in localized order. Results arrive
	 * in onContactsLoaded.
	 */
	private void queryContacts() {
		ContactQueryHandler contactQueryHandler = new ContactQueryHandler(getContentResolver());
		contactQueryHandler.setCallback(this);
		contactQueryHandler.startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { "_id", "display_name", "data1", "sort_key", "contact_id" }, null, null, "sort_key COLLATE LOCALIZED asc");

	}

	/**
	 * When the upload state is not -1, the query's string is replaced by UserUtil.joinNewUsers of
	 * the cached and loaded lists. A non-empty result clears the cached list and syncs to the
	 * server only when a uid exists. A null or empty result leaves the cache unchanged.
	 */
	@Override
	public final void onContactsLoaded(String contacts, List allContacts) {
		String user = LoginModel.getInstance().getUid();

		List currentContacts = ContactsCache.getContacts();

		if (LoginModel.getInstance().getUploadState() != -1) {
			contacts = UserUtil.joinNewUsers(currentContacts, allContacts);
		}

		if (contacts != null && contacts.length() > 0) {
			currentContacts.clear();
			if (user != null && user.length() > 0) {
				LoginModel.getInstance().syncUsers(contacts, allContacts);
			}
		}
	}

	/**
	 * Holds the page code: 0 for square, 100 for friends, 300 for notify. It is kept across
	 * re-creation through the TYPE key.
	 */
	private int currentType = 0;

	/**
	 * Created at field initialisation, so a receiver already exists when onCreate registers it.
	 */
	private BroadcastReceiver messageReceiver = new MainActivityReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When BeginActivity returns OK, this runs the start-up that onResume skipped (upgrade
		// check, service, location session) without the background login. firstResume is cleared
		// so the following onResume does not repeat it.
		if (requestCode == 10003) {
			if (resultCode == RESULT_OK) {
				firstResume = false;
				// Unread counts are fetched only for a verified mobile whose friend count is still
				// -1.
				if ((LoginModel.getInstance().getIsVerifyMobile() == 1) && (LoginModel.getInstance().getFriendNum() == -1)) {
					LoginModel.getInstance().fetchUnreadCount(null);
				}

				// Lets the current page refresh itself after login through its onResult.
				if (contentFragment instanceof ListFooterFragment) {
					((ListFooterFragment) contentFragment).onResult(false);
				} else if (contentFragment instanceof BaseCubeFragment) {
					((BaseCubeFragment) contentFragment).onResult(false);
				}

				checkUpdate();

				startService(new Intent(this, PrividorService.class));

				startLcsSession();
			}
		} else if (requestCode == requestVerify) {
			if (resultCode == RESULT_OK) {
				Fragment fragment = Fragment.instantiate(this, FriendsHomeFragment.class.getName());

				if (fragment != null) {
					switchContent(fragment);
				}

				startService(new Intent(this, PrividorService.class));
				queryContacts();
			}
		}
		
		// Every result, whatever its request code, is also passed to the QQ SDK so it can handle
		// results of the requests it started.
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	// ===== Click Listener ===== //
	public void onClickMenuFriendsListener(View view) {
		// An unverified mobile (0) goes to VerificationActivity first. The friends page opens
		// after its OK result in onActivityResult.
		if (LoginModel.getInstance().getIsVerifyMobile() == 0) {
			startActivityForResult(new Intent(this, VerificationActivity.class), requestVerify);
		} else {
			Fragment fragment = Fragment.instantiate(this, FriendsHomeFragment.class.getName());

			if (fragment != null) {
				switchContent(fragment);
			}
		}
	}

	public void onClickMenuSquareListener(View view) {
		Fragment fragment = Fragment.instantiate(this, SquareHomeFragment.class.getName());

		if (fragment != null) {
			switchContent(fragment);
		}
	}

	public void onClickMenuNearbyListener(View view) {
		Fragment fragment = Fragment.instantiate(this, NearByHomeFragment.class.getName());

		if (fragment != null) {
			switchContent(fragment);
		}
	}

	public void onClickMenuSettingListener(View view) {
		Fragment fragment = Fragment.instantiate(this, SettingFragment.class.getName());

		if (fragment != null) {
			switchContent(fragment);
		}
	}

	public void onClickMenuMyListener(View view) {
		Fragment fragment = Fragment.instantiate(this, MyHomeFragment.class.getName());

		if (fragment != null) {
			switchContent(fragment);
		}
	}

	public void onClickMenuNotifyListener(View view) {
		Fragment fragment = Fragment.instantiate(this, NotifyHomeFragment.class.getName());

		if (fragment != null) {
			switchContent(fragment);
		}
	}

	public void onClickInvientsListener(View v) {
		ViewUtils.showInviteDialog(this);
	}

	/**
	 * Uses the same version comparison as checkUpdate, but shows a toast when no newer version
	 * exists.
	 */
	public void onClickCheckNewVisitionListener(View v) {
		if (LoginModel.getInstance().getUpgradeInfo() != null && LoginModel.getInstance().getUpgradeInfo().version > MainModel.getInstance().getVersionCode()) {
			showUpdateDialog();
		} else {
			ToastUtil.showToast(R.string.msg_current_version);

		}

	}

	public void onClickUserLogoutListener(View v) {
		// LogoutCallback performs the logout from its cancel callback, not from confirm.
		ViewUtils.showConfirmDialog(this, R.string.notice, R.string.btn_cancle, R.string.btn_confirm, new LogoutCallback(this));

	}

	/**
	 * v is the remember-login TextView. Turning remember-login off goes through a dialog handled
	 * by RememberLoginOffCallback. Turning it on happens at once: the flag is set, the
	 * message-remind preference is stored for the uid, and the label and toast are updated.
	 */
	public void onClickNotifyChangeListener(View v) {
		TextView tvRemember = (TextView) v;
		if (LoginModel.getInstance().isRememberLogin()) {
			ViewUtils.showConfirmDialog(this, R.string.msg_remember_login, R.string.btn_ok, R.string.btn_cancle, new RememberLoginOffCallback(this, tvRemember));
		} else {
			String uid = LoginModel.getInstance().getUid();
			LoginModel.getInstance().setRememberLogin(true);
			PrefsManager.getInstance().setMsgRemind(uid, true);
			tvRemember.setText(R.string.label_remember_on);
			ToastUtil.showToast(R.string.msg_login_next);
		}
	}

	/**
	 * Posts an auto-cancelling download notice with id 1000011 and an empty intent.
	 * DownloadConfirmListener calls it when an upgrade download starts.
	 */
	public final void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.ic_alert;
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.tickerText = getString(R.string.notif_msg_download);
		PendingIntent i = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, getString(R.string.notif_title_download), getString(R.string.notif_msg_download), i);
		notificationManager.notify(1000011, n);
	}

	/**
	 * Tears the session down in this order: stop the service, release the service and main-page
	 * models, drop the cached login, and reset LoginModel. It then opens BeginActivity with code
	 * 10003 so a new login reruns start-up through onActivityResult, and cancels notifications
	 * 300, 100 and 0.
	 */
	public final void logout() {
		// Reset login flags
		firstResume = true;

		Program app = Program.getInstance();

		app.stopService(new Intent(app, PrividorService.class));

		ServiceModel.getInstance().release();
		MainPageModel.getInstance();
		MainPageModel.clearInstance();

		CacheManager.getInstance().remove("a_Login");

		LoginModel.getInstance();
		LoginModel.releaseInstance();

		startActivityForResult(new Intent(this, BeginActivity.class), 10003);

		NotificationManager nm = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(300);
		nm.cancel(100);
		nm.cancel(0);
	}
}
