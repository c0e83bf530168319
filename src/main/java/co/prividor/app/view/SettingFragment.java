/*
 * Shows the settings page. It inflates the settings layout and fills the mobile number, version
 * text and login toggle from the LoginModel and MainModel singletons. When the activity is
 * created, it reconfigures the MainActivity title bar for this page. Umeng analytics receives page
 * start and end events in onResume and onPause.
 */
package co.prividor.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainModel;

public class SettingFragment extends BaseCubeFragment {
    private TextView nicknameView;
    private TextView nicknameLabel;
    private TextView accountView;
    private TextView toggleView;

    /**
     * Inflates without attaching to the container, which leaves adding the view to the fragment
     * framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings, container, false);
    }

    /**
     * Inflates the same layout as onCreateView, for the BaseCubeFragment hook.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nicknameView = (TextView) view.findViewById(R.id.setting_nickname);
        nicknameLabel = (TextView) view.findViewById(R.id.setting_nickname_label);
        // The number row shows only when verification equals 1 and a mobile number exists;
        // otherwise the label and the value are both GONE and take no space.
        if (LoginModel.getInstance().getIsVerifyMobile() == 1 && LoginModel.getInstance().getMobile() != null) {
            nicknameLabel.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(LoginModel.getInstance().getMobile());
        } else {
            nicknameLabel.setVisibility(View.GONE);
            nicknameView.setVisibility(View.GONE);
        }

        accountView = (TextView) view.findViewById(R.id.setting_account);
        // The version name fills the format placeholder of setting_version_number.
        accountView.setText(String.format(getString(R.string.setting_version_number), MainModel.getInstance().getVersionName()));
        toggleView = (TextView) view.findViewById(R.id.setting_toggle);
        // A remembered login gives the toggle its exit text, and any other state gives it the
        // login text.
        if (LoginModel.getInstance().isRememberLogin()) {
            toggleView.setText(R.string.setting_exit);
        } else {
            toggleView.setText(R.string.setting_login);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast expects MainActivity as host, and any other host throws ClassCastException here
        // because this method does not catch it.
        MainActivity activity = (MainActivity) getActivity();
        // Selects menu tab 5 and recolors the custom action bar for this page.
        activity.menuFragment.selectTab(5);
        activity.getSupportActionBar().getCustomView().setBackgroundColor(getResources().getColor(R.color.title_bg_me));
        activity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        activity.messageIndicator.setVisibility(View.VISIBLE);
        // The tab bar and the search and more buttons are hidden, which leaves only the indicator
        // text as the title.
        activity.tabBar.setVisibility(View.GONE);
        activity.messageIndicator.setText(R.string.me_settings);
        activity.searchButton.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingFragment");
    }

    /**
     * Ignores its argument and does nothing, because this page has no list to reload.
     */
    @Override
    public final void onResult(boolean refresh) {

    }
}
