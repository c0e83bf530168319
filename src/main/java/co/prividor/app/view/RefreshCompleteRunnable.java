/*
 * Finishes a feed load on the UI thread. It clears the pending-login flag and its indicator icon,
 * rebuilds the feed from the model, sets the empty-state text, redraws the list and stops the
 * pull-to-refresh spinner.
 */
package co.prividor.app.view;

import android.view.View;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.model.LoginModel;

final class RefreshCompleteRunnable implements Runnable {
    final RefreshCallback callback;

    RefreshCompleteRunnable(RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        LoginModel.getInstance().setPending(false);
        MainActivity mainActivity = (MainActivity)callback.fragment.getActivity();
        if(mainActivity != null) {
            mainActivity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        callback.fragment.dataManager.refreshFeed();
        // With an empty feed and no friends, the no-pending title and message show; with friends,
        // the no-content title shows and the message is hidden. A non-empty feed leaves both views
        // alone.
        if(callback.fragment.dataManager.getFeedData().getItems().size() == 0) {
            if(LoginModel.getInstance().getFriendNum() <= 0)  {
                callback.fragment.emptyTitle.setText(R.string.no_pending_title);
                callback.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                callback.fragment.emptyTitle.setText(R.string.no_content_hint);
                callback.fragment.emptyView.setVisibility(View.GONE);
            }

        }
        if(callback.fragment.adapter != null) {
            callback.fragment.adapter.notifyDataSetChanged();
        }

        // refreshLayout is only assigned in onViewCreated.
        if(callback.fragment.refreshLayout!=null) {
            callback.fragment.refreshLayout.setRefreshComplete();
        }
    }
}
