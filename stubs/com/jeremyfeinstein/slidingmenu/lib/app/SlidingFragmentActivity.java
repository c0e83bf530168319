// Stand-in for SlidingFragmentActivity (com.jeremyfeinstein.slidingmenu.lib.app), with only the members the
// app calls.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * An ActionBarActivity whose window content is a SlidingMenu: setContentView fills its content,
 * setBehindContentView its behind view.
 */
public class SlidingFragmentActivity extends ActionBarActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    /**
     * Nothing checks that this was called, whereas the library throws IllegalStateException in
     * onPostCreate when either view is unset.
     */
    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Opens the menu when closed, closes it when open. */
    public void toggle() {
        slidingMenu.toggle();
    }

    /** Closes the menu and shows the content. */
    public void showContent() {
        slidingMenu.showContent();
    }
}
