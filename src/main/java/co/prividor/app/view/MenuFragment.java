/*
 * Draws the main menu's six text tabs and a count badge, and remembers which tab is selected
 * across recreation. The selected index is saved under "POSITION" in onSaveInstanceState and read
 * back in onActivityCreated, which then redraws the tabs. selectTab can be called by a host before
 * the views exist, in which case it only records the index. Umeng page tracking is started in
 * onResume and ended in onPause so the two calls stay paired.
 */
package co.prividor.app.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.prividor.app.R;

import in.srain.cube.app.CubeFragment;

/**
 * 主界面菜单
 */
public class MenuFragment extends CubeFragment {

    /**
     * Starts at 1, so a fresh menu highlights the second tab until a host selects another.
     */
    private int selectedTab = 1;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    private TextView tabFourth;
    /**
     * Shows the number passed to setBadgeCount, and stays null until onViewCreated binds it.
     */
    private TextView badgeView;
    private TextView tabFifth;
    private TextView tabSixth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both onCreateView and createView inflate the same menu layout without attaching it to
        // the container.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are null until this point, which is why selectTab and setBadgeCount both
        // check for null before touching them.
        tabFirst = (TextView) view.findViewById(R.id.first_tab);
        tabSecond = (TextView) view.findViewById(R.id.second_tab);
        tabThird = (TextView) view.findViewById(R.id.third_tab);
        tabFourth = (TextView) view.findViewById(R.id.fourth_tab);
        badgeView = (TextView) view.findViewById(R.id.badge);
        tabFifth = (TextView) view.findViewById(R.id.fifth_tab);
        tabSixth = (TextView) view.findViewById(R.id.sixth_tab);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state overrides the default tab, and the tab is redrawn whether or not any
        // state was saved.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("POSITION");
        }
        selectTab(selectedTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("MenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("MenuFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The index is stored before calling super, under the same key that onActivityCreated
        // reads back.
        outState.putInt("POSITION", selectedTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * 选中TAB
     *
     * @param position 选中位置
     */
    public final void selectTab(int position) {
        // The index is stored before the guard, so a call made before the views exist still takes
        // effect when onActivityCreated redraws.
        selectedTab = position;
        Context context = getActivity();
        // Checking tabFirst alone stands in for all the tab views, since onViewCreated binds all
        // of them together.
        if (context != null && tabFirst != null) {
            int highlight = context.getResources().getColor(R.color.menu_item_highlight);
            int normal = context.getResources().getColor(R.color.menu_item_text);
            // Each case highlights one tab's text and dims the other five, and only the first two
            // tabs also swap their left icons. An index outside 0 to 5 matches no case and changes
            // nothing on screen, though it is still saved.
            switch (selectedTab) {
                case 0:
                    tabFirst.setTextColor(highlight);
                    tabSecond.setTextColor(normal);
                    tabThird.setTextColor(normal);
                    tabFourth.setTextColor(normal);
                    tabFifth.setTextColor(normal);
                    tabSixth.setTextColor(normal);
                    // Icons are set as left compound drawables with no top, right or bottom
                    // drawable.
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend_selected, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot, 0, 0, 0);
                    break;

                case 1:
                    tabFirst.setTextColor(normal);
                    tabSecond.setTextColor(highlight);
                    tabThird.setTextColor(normal);
                    tabFourth.setTextColor(normal);
                    tabFifth.setTextColor(normal);
                    tabSixth.setTextColor(normal);
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot_selected, 0, 0, 0);
                    break;

                case 2:
                    tabFirst.setTextColor(normal);
                    tabSecond.setTextColor(normal);
                    tabThird.setTextColor(highlight);
                    tabFourth.setTextColor(normal);
                    tabFifth.setTextColor(normal);
                    tabSixth.setTextColor(normal);
                    // For tabs 2 to 5 both of the first two tabs show their unselected icons.
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot, 0, 0, 0);
                    break;

                case 3:
                    tabFirst.setTextColor(normal);
                    tabSecond.setTextColor(normal);
                    tabThird.setTextColor(normal);
                    tabFourth.setTextColor(highlight);
                    tabFifth.setTextColor(normal);
                    tabSixth.setTextColor(normal);
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot, 0, 0, 0);
                    break;

                case 4:
                    tabFirst.setTextColor(normal);
                    tabSecond.setTextColor(normal);
                    tabThird.setTextColor(normal);
                    tabFourth.setTextColor(normal);
                    tabFifth.setTextColor(highlight);
                    tabSixth.setTextColor(normal);
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot, 0, 0, 0);
                    break;

                case 5:
                    tabFirst.setTextColor(normal);
                    tabSecond.setTextColor(normal);
                    tabThird.setTextColor(normal);
                    tabFourth.setTextColor(normal);
                    tabFifth.setTextColor(normal);
                    tabSixth.setTextColor(highlight);
                    tabFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_recommend, 0, 0, 0);
                    tabSecond.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_hot, 0, 0, 0);
                    break;
            }
        }
    }

    /**
     * 设置角标
     *
     * @param count 角标上的数字
     */
    public final void setBadgeCount(int count) {
        if (badgeView != null) {
            // A count of 0 or below hides the badge instead of showing a zero.
            if (count > 0) {
                badgeView.setText(String.valueOf(count));
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
