/*
 * Shows a loading view with an optional message as a dialog. The message's string resource id
 * travels in the arguments Bundle under the key "content": newInstance stores it, onCreate reads
 * it back, and onCreateView shows or hides the text by it. Because it is kept in the arguments,
 * the id comes back when the framework recreates the fragment.
 */
package co.prividor.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.prividor.app.R;

public final class LoadingDialogFragment extends DialogFragment {
    private int messageRes;

    /**
     * Create it through here, not the constructor: onCreate reads the "content" argument, and
     * without setArguments getArguments() returns null.
     */
    public static LoadingDialogFragment newInstance(int messageRes) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content", messageRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why it goes in onCreate.
        setStyle(STYLE_NORMAL, co.prividor.app.R.style.CustomLoadingDialog);
        messageRes = getArguments().getInt("content");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xlist_loading_view, container, false);
        TextView textview = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        // A resource id of 0 means no message, so the text view is set to GONE and takes no space.
        if (messageRes != 0) {
            textview.setVisibility(View.VISIBLE);
            textview.setText(messageRes);
        } else {
            textview.setVisibility(View.GONE);
        }
        // getDialog() is null when the fragment is not shown as a dialog, so it is checked first;
        // once shown, touches outside do not dismiss it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return view;
    }
}
