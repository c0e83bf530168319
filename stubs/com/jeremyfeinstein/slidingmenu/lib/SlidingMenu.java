// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), with only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content over a behind view (the menu). Opened, the behind view is shown and the content
 * is moved aside by the screen width minus the behind offset, so that much of the menu shows.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private View content;
    private View behind;
    private int behindOffset;
    private boolean open;
    // Kept as set; this stand-in neither fades nor drags.
    private float fadeDegree;
    private int touchModeAbove;
    private int touchModeBehind;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Puts the content view on top, in place of any earlier one. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
        show(open);
    }

    /** Puts the behind view under the content, in place of any earlier one; shown only while open. */
    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        addView(view, 0);
        show(open);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    /** Whether the menu is open. */
    public boolean isMenuShowing() {
        return open;
    }

    /** Closes the menu and shows the content. */
    public void showContent() {
        show(false);
    }

    /** Opens the menu when closed, closes it when open. */
    public void toggle() {
        show(!open);
    }

    /**
     * Jumps to the new position at once, whereas the library's toggle() and showContent() scroll
     * there with an animation.
     */
    private void show(boolean menu) {
        open = menu;
        if (behind != null) {
            behind.setVisibility(menu ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setTranslationX(menu ? getResources().getDisplayMetrics().widthPixels - behindOffset : 0);
        }
    }
}
