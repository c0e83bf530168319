/*
 * Abstract list fragment that owns the load-more footer row with its spinner and text. Subclasses
 * call initFooter before adding the footer or letting a scroll listener use these fields.
 */
package co.prividor.app.view;

import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.listener.ResultListener;

public abstract class ListFooterFragment extends ListFragment implements ResultListener {
    protected View footerView;
    protected TextView footerText;
    protected ProgressBar progressBar;
    /**
     * The last visible row index, which LoadMoreScrollListener writes on every scroll.
     */
    protected int lastVisibleItem;

    protected final void initFooter() {
        // With a null parent, the footer layout's root layout params are not applied.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_layout, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
    }
}
