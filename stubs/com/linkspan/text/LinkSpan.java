// Stand-in for com.linkspan.text.LinkSpan: one link, the range [start, end) of a text, and the listener it calls.
package com.linkspan.text;

import android.text.SpannableStringBuilder;

import com.widget.toggle.OnToggleListener;

public class LinkSpan {
    int start;
    int end;
    SpannableStringBuilder text;
    OnToggleListener clickListener;

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
    }

    public void setClickListener(OnToggleListener listener) {
        clickListener = listener;
    }
}
