/*
 * Starts EditSendActivity from the nearby tab's send button. The MainActivity given at
 * construction serves only as the Intent's context, and the launch itself goes through the
 * fragment.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.view.View;

import co.prividor.app.MainActivity;

final class NearBySendClickListener implements View.OnClickListener {
    final NearByHomeFragment fragment;
    private final MainActivity activity;

    NearBySendClickListener(NearByHomeFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens EditSendActivity for content type 2, the same type this fragment lists. No result
        // is requested.
        Intent intent = new Intent(activity, EditSendActivity.class);
        intent.putExtra("CTYPE", 2);
        fragment.startActivity(intent);
    }

}
