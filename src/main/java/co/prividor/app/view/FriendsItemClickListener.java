/*
 * Opens HomeDetailActivity for a tapped row in the friends list. It passes the row position as
 * POSITION and the fragment's contentType as CTYPE.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class FriendsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsHomeFragment fragment;

    FriendsItemClickListener(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size belong to the footer row and open nothing.
        if(position < fragment.dataManager.getFeedData().getItems().size()) {
            Intent intent = new Intent(fragment.getActivity(), HomeDetailActivity.class);
            // The raw position is passed unchanged. The size check above treats it as an index
            // into getFeedData's items.
            intent.putExtra("POSITION", position);
            intent.putExtra("CTYPE", fragment.contentType);
            // With detailRequestCode, a RESULT_OK from the detail screen redraws the list.
            fragment.startActivityForResult(intent, fragment.detailRequestCode);
        }
    }
}
