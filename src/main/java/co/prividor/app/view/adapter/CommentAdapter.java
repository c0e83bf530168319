/*
 * List adapter that shows one row per Comments record and reuses recycled rows through a
 * CommentViewHolder kept in each row's tag. The constructor prepares the colors, format strings
 * and avatar image loader once, and every row reuses them. setCurrentUserId decides which comments
 * are drawn in the highlight color. Each row's reply and like icons are tagged with the row
 * position, so code reading those tags can map an icon back to its comment index.
 */
package co.prividor.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.prividor.app.R;
import co.prividor.app.lib.Comments;
import co.prividor.app.util.TimeFormat;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import java.util.List;

public final class CommentAdapter extends BaseAdapter
{
	/**
	 * The list is stored as given, without copying, so later changes to the caller's list change
	 * what getCount and getView see.
	 */
	public CommentAdapter(Context context, List list)
    {
        this.context = context;
        comments = list;
        // Sets avatar_loading as the loading resource for images fetched by this adapter's loader.
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(context);
        handler.setLoadingResources(R.drawable.avatar_loading);
        imageLoader = ImageLoaderFactory.create(context, handler);
        highlightColor = context.getResources().getColor(R.color.orange_highlighted);
        normalColor = context.getResources().getColor(R.color.black);
        // plainFormat takes the floor and the relative time; giftFormat also takes the reply
        // count, as filled in getView.
        plainFormat = context.getString(R.string.TKN_text_detail_comment_typetime);
        giftFormat = context.getString(R.string.TKN_text_detail_comment_typetimereply);
    }

	@Override
	public final int getCount()
	{
		return comments.size();
	}

	@Override
	public final Object getItem(int i)
	{
		// Returns the position rather than the comment, so callers that need the record must index
		// the list themselves.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// Ids are positions, so they are not stable when the list changes.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		CommentViewHolder commentviewholder = null;
		// Inflates with attachToRoot false so the parent attaches the row itself, and stores the
		// new holder in the tag for later reuse.
		if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.listview_comment_item, viewgroup, false);
            commentviewholder = new CommentViewHolder(view);
            view.setTag(commentviewholder);
        } else
        {
            Object obj = view.getTag();
            if(obj != null)
                commentviewholder = (CommentViewHolder)obj;
        }
        // A position beyond the list leaves the row as inflated or as last bound.
        if(i < comments.size())
        {
            Comments comments_1 = (Comments)comments.get(i);
            // If setCurrentUserId was never called, currentUserId is null and equals returns
            // false, so every row uses normalColor.
            if(comments_1.uid.equals(currentUserId))
                commentviewholder.contentText.setTextColor(highlightColor);
            else
                commentviewholder.contentText.setTextColor(normalColor);
            commentviewholder.contentText.setText(comments_1.content);
            commentviewholder.avatarImage.loadImage(imageLoader, comments_1.avatar);
            // Example: floor 3 with 2 replies fills giftFormat with "3", the relative time and
            // "2", and shows the reply icon at the right. With 0 replies, plainFormat gets only
            // the floor and time, and the icon is cleared because a recycled row may still carry
            // it.
            if(comments_1.replys > 0)
            {
                commentviewholder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_reply_icon, 0);
                commentviewholder.infoText.setText(String.format(giftFormat, new Object[] {
                    String.valueOf(comments_1.floor), TimeFormat.formatRelativeTime(comments_1.createTime), String.valueOf(comments_1.replys)
                }));
            } else
            {
                commentviewholder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                commentviewholder.infoText.setText(String.format(plainFormat, new Object[] {
                    String.valueOf(comments_1.floor), TimeFormat.formatRelativeTime(comments_1.createTime)
                }));

            }
            // The tags are reset on every bind, since recycled icons would otherwise keep an older
            // position.
            commentviewholder.replyIcon.setTag(Integer.valueOf(i));
            commentviewholder.likeIcon.setTag(Integer.valueOf(i));
            // A mine value of 0 shows the normal like drawable; any other value shows the liked
            // one.
            if(comments_1.mine == 0)
                commentviewholder.likeIcon.setImageResource(R.drawable.quanbu_btn_dianzan_normal);
            else
                commentviewholder.likeIcon.setImageResource(R.drawable.comment_liked);
        }
        return view;
	}

	public final void setCurrentUserId(String s)
	{
		currentUserId = s;
	}

	private String currentUserId;
	private Context context;
	private List comments;
	private ImageLoader imageLoader;
	private int highlightColor;
	private int normalColor;
	private String giftFormat;
	private String plainFormat;
}
