/*
 * Opens HomeDetailActivity for a tapped row of the nearby hot list. It passes the row position as
 * POSITION and content type 2 as CTYPE, the type this fragment lists.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NearByItemClickListener implements AdapterView.OnItemClickListener {
    final NearByHomeFragment fragment;

    NearByItemClickListener(NearByHomeFragment nearbyhomefragment) {
        fragment = nearbyhomefragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Positions at or past the item count belong to the footer row and are ignored.
        if (position < fragment.dataModel.getHotData().getItems().size()) {
            Intent intent = new Intent(fragment.getActivity(), HomeDetailActivity.class);
            // The size check above requires the position to be an index into getHotData's items.
            intent.putExtra("POSITION", position);
            intent.putExtra("CTYPE", 2);
            // Request code 10010 lets the fragment's onActivityResult redraw the list on
            // RESULT_OK.
            fragment.startActivityForResult(intent, 10010);
        }
    }
}
