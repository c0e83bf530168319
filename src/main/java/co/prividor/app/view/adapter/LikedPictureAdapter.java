/*
 * Turns a raw list of PictureItem objects into picture_board rows. The constructor creates one
 * image loader and resolves four colors. getView recycles a row through its PictureBoardHolder,
 * then sets the title and like count, rebinds the comment rows by index, builds the subtitle from
 * relative time and reply count, styles the like button by mine and loads or hides the image. A
 * listener given to setClickListener is attached to each like count, with the position as its tag.
 * The list is read live, so callers change it and then call notifyDataSetChanged.
 */
package co.prividor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prividor.app.R;
import co.prividor.app.util.TimeFormat;
import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.List;

/**
 * Feed of PictureItem rows. Each row has text, a like button, an optional image and a list of
 * comment rows that is rebound in place on every getView.
 */
public final class LikedPictureAdapter
    extends 
        BaseAdapter
{
    private Context context;
    /**
     * The caller's list instance, not a copy; getCount and getView read it on every call.
     */
    private List items;
    private ImageLoader imageLoader;
    private int highlightColor;
    private int normalColor;
    /**
     * activeColor styles the like count of an item whose mine is nonzero, and inactiveColor one
     * whose mine is 0.
     */
    private int activeColor;
    private int inactiveColor;
    /**
     * Null until setClickListener runs; while it is null, getView wires no listener.
     */
    private View.OnClickListener clickListener;


    /**
     * Only stores references and resolves resources; rows are created later, in getView.
     */
    public LikedPictureAdapter (Context context, List items)
    {
        this.context = context;
        this.items = items;

        // One loader per adapter serves both the main image and every comment image.
        imageLoader = ImageLoaderFactory.create (context);

        // Colors are resolved once here; getView only assigns them.
        highlightColor = context.getResources().getColor (R.color.orange_highlighted);
        normalColor = context.getResources().getColor (R.color.black);
        activeColor = context.getResources().getColor (R.color.orange);
        inactiveColor = context.getResources().getColor (R.color.gray);
    } // LikedPictureAdapter


    public final int getCount()
    {
        // The row count is the list size at the moment of the call.
        return items.size();
    } // getCount


    /**
     * Returns the position, not the PictureItem. Code that needs the item must index the list
     * passed to the constructor.
     */
    public final Object getItem (int position)
    {
        return position;
    } // getItem


    public final long getItemId (int position)
    {
        // The id equals the position, so it does not stay with an item when the list changes.
        return position;
    } // getItemId


    public final View getView (int position, View view, ViewGroup parent)
    {
        PictureBoardHolder holder;

        // A new row inflates picture_board and keeps a fresh holder as its tag; a recycled row
        // takes its holder back from the tag, which avoids repeated lookups.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from (context);
            // attachToRoot false applies the parent's layout params and leaves adding the row to
            // the list view.
            view = inflater.inflate (R.layout.picture_board, parent, false);
            holder = new PictureBoardHolder (view);
            view.setTag (holder);
        } // if
        else
        {
            Object tag = view.getTag();
            
            if ( tag != null )
                holder = (PictureBoardHolder)tag;
            else
                holder = null;
        } // else

        // For a position at or past the list size, the row is returned as it is and keeps its
        // previous content.
        if (items.size() > position)
        {
            // The list is raw, so the element is cast; an entry that is not a PictureItem throws
            // ClassCastException.
            PictureItem item = (PictureItem)items.get (position);

            holder.title.setText (item.contents);
            // The like count text is the item's hearts total; its style is set further down from
            // mine.
            holder.likeCount.setText (String.valueOf (item.hearts));

            // 뷰 재활용을 위한 코드 시작
            if (item.comments.size() > 0)
                holder.commentSection.setVisibility (View.VISIBLE);
            else
                holder.commentSection.setVisibility (View.GONE);

            // The container's children travel with the recycled row, so they are rebound below
            // instead of rebuilt.
            LinearLayout commentContainer = holder.commentContainer;
            List commentList = item.comments;
            int viewCount = commentContainer.getChildCount();
            int commentCount = commentList.size();
            // The loop covers the larger of child count and comment count. With 5 children and 2
            // comments, it binds 2 and hides 3. With 1 child and 4 comments, it reuses 1 and
            // inflates 3. Children are never removed, so a container only grows.
            int maxCount = (viewCount > commentCount) ? viewCount : commentCount;

            for (int i = 0; i < maxCount; ++i)
            {
                View currentView = null;

                // Children are taken by index and new ones are appended at the end, so child i
                // always pairs with comment i.
                if (viewCount > i)
                    currentView = commentContainer.getChildAt (i);
                else
                {
                    // Inflated with no parent, so addView gives it the container's default
                    // LinearLayout params, not the root attributes from the layout file.
                    currentView = LayoutInflater.from (context).inflate (R.layout.picture_comment, null);
                    commentContainer.addView (currentView);
                } // else

                if (commentCount > i)
                {
                    currentView.setVisibility (View.VISIBLE);
                    TextView name = (TextView) currentView.findViewById (R.id.comment_name);
                    TextView heartCount = (TextView) currentView.findViewById (R.id.comment_hearts);
                    // Rows here show the comment's name and hearts, whereas FriendsPictureAdapter
                    // shows content and replys.
                    Comments comment = (Comments) commentList.get (i);

                    name.setText (comment.name);

                    // A comment whose uid matches the item's uid is drawn in highlightColor. A
                    // null item uid never matches.
                    if (item.uid != null && item.uid.equals (comment.uid))
                        name.setTextColor (highlightColor);
                    else
                        name.setTextColor (normalColor);

                    // INVISIBLE keeps the heart slot's space. The text is also cleared, so a
                    // recycled row shows no old count.
                    if (comment.hearts > 0)
                    {
                        heartCount.setVisibility (View.VISIBLE);
                        heartCount.setText (String.valueOf (comment.hearts));
                    } // if
                    else
                    {
                        heartCount.setVisibility (View.INVISIBLE);
                        heartCount.setText ("");
                    } // else

                    CubeImageView imageView = (CubeImageView) currentView.findViewById (R.id.comment_image);
                    // loadImage is called on every bind, so a recycled row's avatar view is
                    // pointed at this comment's avatar.
                    imageView.loadImage (imageLoader, comment.avatar);
                } // if
                else
                    currentView.setVisibility (View.GONE);
            } // for

            // With replies, picture_show2 is filled with the relative time and the reply count,
            // and a time icon goes at the end. Otherwise only the time is shown and the icon is
            // cleared, because the row may be recycled.
            if (item.replys > 0)
            {
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds (0, 0, 
                    R.drawable.icon_time, 0);

                // The format string is fetched on each bind. With relative time T and 2 replies,
                // it is formatted with (T, "2").
                holder.subtitle.setText (String.format (this.context.getString (R.string.picture_show2),
                        TimeFormat.formatRelativeTime (item.createTime),
                        String.valueOf (item.replys)));
            } // if
            else
            {
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                // No format string is used here; the subtitle is the relative time alone.
                holder.subtitle.setText (TimeFormat.formatRelativeTime (item.createTime));
            } // else

            // 0 means not liked; any other value gets the liked style. Both branches set the
            // drawable, background and color, so no state carries over from a recycled row.
            if (item.mine == 0)
            {
                holder.likeCount.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, R.drawable.btn_like);
                holder.likeCount.setBackgroundResource (R.drawable.button_default);
                holder.likeCount.setTextColor (inactiveColor);
            } // if
            else
            {
                holder.likeCount.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, R.drawable.btn_liked);
                holder.likeCount.setBackgroundResource (R.drawable.button_positive);
                holder.likeCount.setTextColor (activeColor);
            } // else

            if (clickListener != null)
            {
                // The position goes in the tag so one shared listener can tell which row's like
                // button was tapped.
                holder.likeCount.setTag (position);
                // Every bound row gets the same shared listener, and only the tag tells it which
                // item was tapped.
                holder.likeCount.setOnClickListener (clickListener);
            } // if

            // A null or empty address hides the image instead of loading.
            if (item.imageAddress != null && item.imageAddress.length() > 0)
            {
                // Set visible before loading, since a recycled row may have hidden the image for
                // an earlier item.
                holder.image.setVisibility (View.VISIBLE);
                holder.image.loadImage (imageLoader, item.imageAddress);
            } // if
            else
                holder.image.setVisibility (View.GONE);
        } // if

        // The row is returned whether or not it was bound.
        return view;
    } // getView


    /**
     * Only rows bound after this call get the listener.
     */
    public final void setClickListener (View.OnClickListener listener)
    {
        clickListener = listener;
    } // setClickListener
} // class LikedPictureAdapter
