// Stand-in for com.linkspan.text.LinkSpanUtil: makes the added links clickable, coloured ranges of their text.
package com.linkspan.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkSpanUtil {
    private static final List<LinkSpan> links = new ArrayList<>();

    public static void addLink(LinkSpan link) {
        links.add(link);
    }

    /**
     * Puts on text each added link whose text it is, in the given colour, forgets those links, and shows
     * text in view with its links clickable.
     */
    public static void apply(TextView view, SpannableStringBuilder text, final int color) {
        for (Iterator<LinkSpan> it = links.iterator(); it.hasNext();) {
            final LinkSpan link = it.next();
            if (link.text != text) {
                continue;
            }
            it.remove();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    link.clickListener.onToggle();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(color);
                }
            }, link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
