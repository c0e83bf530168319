/*
 * Feeds a ListView with notification rows. The constructor keeps the list and resolves three
 * colors once. getView inflates R.layout.notification for a new row, caches its TextViews in a
 * NotifyViewHolder stored as the view tag, and refills them from the NotifyLib at the position.
 * Reply and heart counts decide what goes into the count and badge views, targetType and
 * notifyType pick the icons and title, and the sum of the counts picks muted or highlighted
 * colors. The list is held by reference, so getCount follows its current size.
 */
package co.prividor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.prividor.app.R;
import co.prividor.app.util.TimeFormat;
import co.prividor.app.lib.NotifyLib;

import java.util.List;

public final class NotifyListAdapter
    extends
        BaseAdapter
{
    /**
     * Raw list; getView casts each element to NotifyLib, so any other element type fails there
     * with a ClassCastException.
     */
    private List items;
    private Context context;
    private int mutedColor;
    private int highlightColor;
    private int accentColor;


    public NotifyListAdapter (Context context, List items)
    {
        this.context = context;
        this.items = items;

        // Resolved once so getView only sets ints: muted colors both texts of rows with no replies
        // and no hearts, while highlight (name) and accent (title) color every other row.
        mutedColor = context.getResources().getColor (R.color.btn_gray);
        highlightColor = context.getResources().getColor (R.color.notify_name);
        accentColor = context.getResources().getColor (R.color.highlighted_gray);
    } // NotifyListAdapter


    public final int getCount()
    {
        return items.size();
    } // getCount


    public final Object getItem (int position)
    {
        // Returns the position boxed as an Integer, the same value getItemId gives, not the list
        // element.
        return position;
    } // getItem


    public final long getItemId (int position)
    {
        return position;
    } // getItemId


    public final View getView (int position, View view, ViewGroup parent)
    {
        NotifyViewHolder holder = null;

        // With nothing to recycle, a row is inflated without attaching it to parent and its holder
        // is saved as the tag; a recycled row gets its holder back from that tag.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from (context);
            view = inflater.inflate (R.layout.notification, parent, false);
            holder = new NotifyViewHolder (view);
            view.setTag (holder);
        } // if
        else
        {
            Object obj = view.getTag();

            if (obj != null)
                holder = (NotifyViewHolder)obj;
        } // else

        // A position at or past the list size returns the row without refilling it.
        if (items.size() > position)
        {
            NotifyLib notify = (NotifyLib)items.get (position);
            holder.nameView.setText (notify.name);
            // Both counters are cleared first because a recycled row still shows the previous
            // notification's numbers.
            holder.countView.setText ("");
            holder.badgeView.setText ("");

            if (notify.replys > 0)
                holder.countView.setText (String.valueOf (notify.replys));

            // Hearts go to the badge only when replies already took the count view: replys 3 and
            // hearts 5 give count "3" and badge "5", while replys 0 and hearts 5 give count "5"
            // and an empty badge.
            if (notify.hearts > 0)
            {
                if (notify.replys > 0)
                    holder.badgeView.setText (String.valueOf (notify.hearts));
                else
                    holder.countView.setText (String.valueOf (notify.hearts));
            } // if

            // targetType 2 and 3 each have their own titles. In both, notifyType 1 puts the likes
            // icon on the count, 2 puts the pencil icon there, and 3 puts the pencil on the count
            // and likes on the badge. Other values set no title or icon.
            if (notify.targetType == 2)
            {
                if (notify.notifyType == 1)
                {
                    // 좋아요 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_likes, 0, 0, 0);
                    // The badge icon is cleared because a recycled row may last have shown a type
                    // 3 notification with the likes icon on its badge.
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_like);
                } // if
                else
                if (notify.notifyType == 2)
                {
                    // 새 댓글 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_pencil_white, 0, 0, 0);
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_comment);
                } // else if
                else
                if (notify.notifyType == 3)
                {
                    // 새 댓글 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_pencil_white, 0, 0, 0);
                    // 좋아요 개수
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_likes, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_comment2);
                } // else if
            } // if
            else
            if (notify.targetType == 3)
            {
                if (notify.notifyType == 1)
                {
                    // 좋아요 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_likes, 0, 0, 0);
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_comment_like);
                } // if
                else
                if (notify.notifyType == 2)
                {
                    // 새 댓글 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_pencil_white, 0, 0, 0);
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_comment_reply);
                } // else if
                else
                if (notify.notifyType == 3)
                {
                    // 새 댓글 개수
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_pencil_white, 0, 0, 0);
                    // 좋아요 개수
                    holder.badgeView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.icon_likes, 0, 0, 0);
                    holder.titleView.setText (R.string.notify_your_comment_reply2);
                } // else if
            } // else if

            // A row with replys 0 and hearts 0 takes the muted color on both title and name.
            if (notify.replys + notify.hearts == 0)
            {
                holder.titleView.setTextColor (mutedColor);
                holder.nameView.setTextColor (mutedColor);
            } // if
            else
            {
                holder.titleView.setTextColor (accentColor);
                holder.nameView.setTextColor (highlightColor);
            } // else

            holder.timeView.setText (TimeFormat.formatRelativeTime (notify.createTime));
        } // if

        return view;
    } // getView
} // class NotifyListAdapter
