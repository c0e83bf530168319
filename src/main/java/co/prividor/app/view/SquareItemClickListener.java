/*
 * Opens HomeDetailActivity for a tapped row of the current tab, passing the row position and tab
 * as POSITION and CTYPE and expecting a result under request code 10010.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SquareItemClickListener implements AdapterView.OnItemClickListener {
    final SquareHomeFragment fragment;

    SquareItemClickListener(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (SquareHomeFragment.currentTab == 1) {
            // Positions at or past the list size are ignored, which covers the footer row: with 20
            // items the footer sits at position 20 and opens nothing.
            if (position < fragment.dataModel.getFollowData().getItems().size()) {
                Intent intent = new Intent(fragment.getActivity(), HomeDetailActivity.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("CTYPE", SquareHomeFragment.currentTab);
                // 10010 matches REQUEST_DETAIL, so a RESULT_OK return makes the fragment redraw
                // the list.
                fragment.startActivityForResult(intent, 10010);
            }
        } else if (SquareHomeFragment.currentTab == 4) {
            if (position < fragment.dataModel.getNearbyData().getItems().size()) {
                Intent intent = new Intent(fragment.getActivity(), HomeDetailActivity.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("CTYPE", SquareHomeFragment.currentTab);
                fragment.startActivityForResult(intent, 10010);
            }
        }
    }
}
