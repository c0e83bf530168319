/*
 * Opens EditSendActivity from the search button with CTYPE 1 and request code 10011, so a
 * successful return reaches SquareHomeFragment's REQUEST_EDIT handling.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;

import co.prividor.app.MainActivity;

final class SquareSendClickListener implements View.OnClickListener {
    final SquareHomeFragment fragment;
    private final MainActivity activity;

    SquareSendClickListener(SquareHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, EditSendActivity.class);
        intent.putExtra("CTYPE", 1);
        fragment.startActivityForResult(intent, 10011);
    }
}
