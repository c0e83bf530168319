/*
 * Opens the detail screen for a tapped notice with its content id as the "CID" extra, then zeroes
 * that notice's replys and hearts and redraws the rows.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.prividor.app.lib.NotifyLib;

final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyHomeFragment fragment;

    NotifyItemClickListener(NotifyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The footer row sits at the index equal to the item count, so this check ignores taps on
        // it.
        if (position < fragment.dataModel.getNotices().getItems().size()) {
            NotifyLib notifyLib = fragment.dataModel.getNotices().getItems().get(position);
            Intent intent = new Intent(fragment.getActivity(), HomeDetailActivity.class);
            intent.putExtra("CID", notifyLib.contentId);
            fragment.startActivityForResult(intent, 10010);
            // The counters are cleared after the screen is started, so the row is redrawn with
            // them at 0.
            notifyLib.replys = 0;
            notifyLib.hearts = 0;
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
