/*
 * Looks up the five TextViews of an inflated notification row once, so NotifyListAdapter can keep
 * this object as the row tag and refill its fields on recycling without calling findViewById each
 * time.
 */
package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import co.prividor.app.R;

final class NotifyViewHolder
{
    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;
    public TextView badgeView;


    public NotifyViewHolder (View view)
    {
        titleView = (TextView)view.findViewById (R.id.title);
        nameView = (TextView)view.findViewById (R.id.name);
        timeView = (TextView)view.findViewById (R.id.time);
        countView = (TextView)view.findViewById (R.id.count);
        badgeView = (TextView)view.findViewById (R.id.count_badge);
    } // NotifyViewHolder
} // class NotifyViewHolder
