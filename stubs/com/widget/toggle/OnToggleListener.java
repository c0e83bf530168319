// Stand-in for com.widget.toggle.OnToggleListener: what a link made with com.linkspan.text calls when clicked.
package com.widget.toggle;

public interface OnToggleListener {
    void onToggle();
}
