/*
 * Central builder for the app's AlertDialogs: confirm prompts, one-button messages, list menus,
 * the post action sheet and the invite share chooser. Two-button dialogs go through
 * showTwoButtons, which puts its first button on the negative slot and its second on the positive
 * slot. The private confirm and cancel helpers turn a ConfirmListener into click listeners that
 * call onConfirm or onClickCancleListener. Menus go through showList, whose row index decides the
 * action, and one-button dialogs go through showOneButton, which reports the close.
 */
package co.prividor.app.view.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import co.prividor.app.R;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.listener.CompleteListener;
import co.prividor.app.listener.ConfirmListener;
import co.prividor.app.model.LoginModel;
import co.prividor.app.view.HomeDetailActivity;
import co.prividor.app.view.adapter.StringListAdapter;

/**
 * The app's dialogs. Two-button dialogs show their buttons in argument order, left to right;
 * which of them reaches onConfirm and which onClickCancleListener is told at each method.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Upgrade prompt: "update" calls onConfirm, "cancel" onClickCancleListener.
	 */
	public static void showConfirmDialog(Activity activity, String message, ConfirmListener listener) {
		// Cancel goes first, on the negative slot, and update goes second, on the positive slot.
		// This is the reverse of the overload below, which puts confirm first.
		showTwoButtons(activity, message, R.string.TKN_text_update_cancle, cancel(listener),
				R.string.TKN_text_update_ok, confirm(listener));
	}

	/**
	 * The first button calls onConfirm, the second onClickCancleListener.
	 */
	public static void showConfirmDialog(Activity activity, int message, int confirmButton, int cancelButton,
			ConfirmListener listener) {
		// The message is a string resource, resolved here because showTwoButtons takes a String.
		showTwoButtons(activity, activity.getString(message), confirmButton, confirm(listener), cancelButton,
				cancel(listener));
	}

	/**
	 * The first button ("give up") calls onClickCancleListener, the second ("continue") onConfirm.
	 */
	public static void showDialog(Activity activity, int message, int cancelButton, int confirmButton,
			ConfirmListener listener) {
		// Same slots as the upgrade prompt: cancel on the negative button, confirm on the positive
		// one.
		showTwoButtons(activity, activity.getString(message), cancelButton, cancel(listener), confirmButton,
				confirm(listener));
	}

	/**
	 * Identical to showMessageDialog and kept as a second name for it.
	 */
	public static void showDialog(Activity activity, int message, int button, CompleteListener listener) {
		showMessageDialog(activity, message, button, listener);
	}

	/**
	 * One button; closing the dialog calls onComplete, or nothing when the listener is null.
	 */
	public static void showMessageDialog(Activity activity, int message, int button, CompleteListener listener) {
		// A null click listener on the button only dismisses the dialog. The dismissal is what
		// reaches onComplete in showOneButton.
		showOneButton(new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null), listener);
	}

	public static void showAlertDialog(Activity activity, int title, int message, CompleteListener listener) {
		showOneButton(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, null), listener);
	}

	/**
	 * Tells the listener the index of the chosen row.
	 */
	public static void showListDialog(Activity activity, String[] items, final ItemSelectListener listener) {
		// No extra row is added, so which ranges over items' indexes only.
		showList(activity, items, null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onItemSelected(which);
			}
		});
	}

	/**
	 * Share (onConfirm of share), then report (onComplete of report) or, on the user's own post,
	 * delete; the last row, cancel, calls onClickCancleListener of share.
	 */
	public static void showActionSheet(final Activity activity, PictureItem picture, View pictureView,
			final ConfirmListener share, final CompleteListener report) {
		// Ownership is a plain uid match with the logged-in user, so picture.uid must not be null.
		final boolean own = picture.uid.equals(LoginModel.getInstance().getUid());
		String[] items = { activity.getString(R.string.TKN_text_social_share_title),
				activity.getString(own ? R.string.TKN_text_social_delete : R.string.TKN_text_social_report) };
		showList(activity, items, activity.getString(R.string.TKN_text_canle_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With two items plus the appended cancel row, which is 0, 1 or 2, and 2 falls
				// through to the final else.
				if (which == 0) {
					share.onConfirm();
				} else if (which == 1 && own) {
					// Only valid when the calling screen is a HomeDetailActivity; from any other
					// activity the cast throws.
					HomeDetailActivity.deletePicture((HomeDetailActivity) activity);
				} else if (which == 1) {
					report.onComplete();
				} else {
					share.onClickCancleListener();
				}
			}
		});
	}

	/**
	 * The friends screen's "more" menu: invite friends, or cancel.
	 */
	public static void showMenu(final Activity activity) {
		String[] items = { activity.getString(R.string.TKN_text_setting_invients) };
		// The cancel row sits at index 1 and has no branch, so it only closes the dialog.
		showList(activity, items, activity.getString(R.string.TKN_text_canle_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					showInviteDialog(activity);
				}
			}
		});
	}

	/**
	 * Sends the invitation text through the share apps the user picks.
	 */
	public static void showInviteDialog(Activity activity) {
		// A plain-text ACTION_SEND wrapped in createChooser, so the user picks the target app each
		// time rather than a saved default.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.TKN_text_invient_invienttitle));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.TKN_text_invient_invientcontents));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.TKN_text_invient_title)));
	}

	private static void showTwoButtons(Activity activity, String message, int leftButton,
			DialogInterface.OnClickListener onLeft, int rightButton, DialogInterface.OnClickListener onRight) {
		// The button resource and its listener travel as a pair, so swapping the argument order
		// changes which callback each label triggers.
		new AlertDialog.Builder(activity).setMessage(message).setNegativeButton(leftButton, onLeft)
				.setPositiveButton(rightButton, onRight).show();
	}

	private static void showOneButton(AlertDialog.Builder builder, final CompleteListener listener) {
		// The dialog is created first so the dismiss listener sits on the dialog itself. Closing
		// it by button, back key or outside touch then reaches onComplete once.
		AlertDialog dialog = builder.create();
		if (listener != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					listener.onComplete();
				}
			});
		}
		dialog.show();
	}

	/**
	 * A non-null other is one more, last row (StringListAdapter draws it apart), e.g. cancel.
	 */
	private static void showList(Activity activity, String[] items, String other,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setAdapter(new StringListAdapter(activity, items, other), listener).show();
	}

	/**
	 * Ignores which. listener is called without a check, so it must be non-null.
	 */
	private static DialogInterface.OnClickListener confirm(final ConfirmListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onConfirm();
			}
		};
	}

	/**
	 * Same shape as confirm but calls onClickCancleListener; a null listener throws on click.
	 */
	private static DialogInterface.OnClickListener cancel(final ConfirmListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClickCancleListener();
			}
		};
	}
}
