/*
 * Builds a small horizontal popup of icon buttons below an anchor view. showMoreMenu creates a
 * wrap-content PopupWindow, fills it through menuItem with one ImageView per action, shows it and
 * returns it so the caller can close it. Each item closes the popup, then runs its
 * ConfirmListener.
 */
package co.prividor.app.view.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import co.prividor.app.R;
import co.prividor.app.listener.ConfirmListener;

public final class PopupUtil {

	private PopupUtil() {
	}

	/**
	 * Shows reply and like below the comment row's more icon. A tap closes the popup and calls
	 * that entry's onConfirm.
	 */
	public static PopupWindow showMoreMenu(Activity activity, View anchor, ConfirmListener reply, ConfirmListener like) {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setBackgroundColor(Color.WHITE);

		// The final true makes the popup focusable, so it takes focus while it is shown.
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);

		content.addView(menuItem(activity, popup, R.drawable.picture_reply, reply));
		content.addView(menuItem(activity, popup, R.drawable.quanbu_btn_dianzan_normal, like));

		popup.showAsDropDown(anchor);
		return popup;
	}

	private static View menuItem(Activity activity, final PopupWindow popup, int icon, final ConfirmListener listener) {
		ImageView item = new ImageView(activity);
		item.setImageResource(icon);
		// Converts 12 dp to pixels: a density of 2.0 gives 24 px, and the cast truncates any
		// fraction.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		item.setPadding(padding, padding, padding, padding);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is gone before onConfirm runs. The listener is called without a null
				// check, so callers must pass one for each item.
				popup.dismiss();
				listener.onConfirm();
			}
		});
		return item;
	}
}
