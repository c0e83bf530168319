/*
 * Opens the compose screen from the friends feed, passing the fragment's content type as the CTYPE
 * extra.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;

import co.prividor.app.MainActivity;

final class SendClickListener implements View.OnClickListener {
    final FriendsHomeFragment fragment;
    private final MainActivity activity;

    SendClickListener(FriendsHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EditSendActivity.class);
        intent.putExtra("CTYPE", fragment.contentType);
        // Starting from the fragment routes the result to its onActivityResult, and 10011 must
        // equal sendRequestCode for the feed to reload.
        fragment.startActivityForResult(intent, 10011);
    }
}
