/*
 * Binds a raw list of PictureItem posts to picture_board rows in a list view. The constructor
 * caches the image loader, four colors and two format strings. getView reuses a row and its
 * FriendsPictureHolder, then fills the text, the inline comment rows, a subtitle from a type label
 * and relative time, the like button style and the photo. setClickListener supplies one shared
 * listener, which getView attaches to each like count with the row position as the view tag. The
 * list is held by reference, so callers change it and then call notifyDataSetChanged.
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
import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.util.TimeFormat;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.List;

/**
 * Post list adapter. Each row shows its comments inline in a LinearLayout whose child rows are
 * reused between bindings.
 */
public final class FriendsPictureAdapter extends BaseAdapter
{
	/**
	 * Keeps the given list instance rather than a copy, so changes the caller makes to it appear
	 * on the next bind.
	 */
	public FriendsPictureAdapter(Context context, List list)
    {
        this.context = context;
        pictures = list;
        // Created without a custom handler, so no loading placeholder is set here, unlike
        // CommentAdapter.
        imageLoader = ImageLoaderFactory.create(context);
        // Comment authors are drawn in highlightColor or normalColor; the like count uses
        // likedColor or unlikedColor depending on mine.
        highlightColor = context.getResources().getColor(R.color.orange_highlighted);
        normalColor = context.getResources().getColor(R.color.black);
        likedColor = context.getResources().getColor(R.color.label_grey);
        unlikedColor = context.getResources().getColor(R.color.red_like);
        // Read once here, so getView does no resource lookups for the subtitle.
        giftFormat = context.getString(R.string.TKN_text_main_item_comment_typetimereply);
        plainFormat = context.getString(R.string.TKN_text_main_item_comment_my_typetimereply);
    }

	@Override
	public final int getCount()
	{
		// Every post in the list gets one row; an empty list shows none.
		return pictures.size();
	}

	@Override
	public final Object getItem(int i)
	{
		// Returns the boxed position, not the PictureItem; a caller that needs the post must index
		// the list it passed in.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// The id is simply the position, so it does not follow a post when the list is reordered.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		FriendsPictureHolder pictureviewholder = null;
		// A new row inflates picture_board and stores a fresh holder as its tag; a recycled row
		// gets its holder back from the tag and skips the view lookups.
		if(view == null)
        {
            // With attachToRoot false, the parent's layout params are applied, but the list view
            // adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.picture_board, viewgroup, false);
            pictureviewholder = new FriendsPictureHolder(view);
            view.setTag(pictureviewholder);
        } else
        {
            Object obj = view.getTag();
            if(obj != null)
                pictureviewholder = (FriendsPictureHolder)obj;
        }
        // A position past the end returns the view without binding.
        if(pictures.size() <= i)
            return view;
        // The list is raw, so each element is cast; anything that is not a PictureItem throws
        // ClassCastException here.
        PictureItem pictureitem = (PictureItem)pictures.get(i);
        pictureviewholder.titleText.setText(pictureitem.contents);
        pictureviewholder.countText.setText(String.valueOf(pictureitem.hearts));
        // pictureitem.comments must be non-null; an empty list hides the whole panel.
        if(pictureitem.comments.size() > 0)
            pictureviewholder.commentPanel.setVisibility(View.VISIBLE);
        else
            pictureviewholder.commentPanel.setVisibility(View.GONE);
        // Comment rows stay inside the recycled row's container, so they are rebound here rather
        // than rebuilt.
        LinearLayout container = pictureviewholder.commentList;
        List commentItems = pictureitem.comments;
        // j counts the existing child rows and k the comments to show, and the loop runs max(j, k)
        // times. With 5 rows and 2 comments, rows 0–1 are filled and rows 2–4 are set GONE. With 1
        // row and 3 comments, two rows are inflated.
        int j = container.getChildCount();
        int k = commentItems.size();
        int l;
        int i1;
        // Reuse existing rows, inflate missing ones and hide the surplus
        if(j > k)
            l = j;
        else
            l = k;
        i1 = 0;
        while(i1 < l) 
        {
            View view1;
            TextView textview;
            TextView textview1;
            // Existing children are reused by index and new ones are appended, so child i1 always
            // pairs with comment i1.
            if(j > i1)
            {
                view1 = container.getChildAt(i1);
            } else
            {
                // Inflated with a null parent, so the row layout's root params are ignored and
                // addView's defaults apply.
                view1 = LayoutInflater.from(context).inflate(R.layout.picture_comment, null);
                container.addView(view1);
            }
            if(k > i1)
            {
                view1.setVisibility(View.VISIBLE);
                textview = (TextView)view1.findViewById(R.id.comment_name);
                textview1 = (TextView)view1.findViewById(R.id.comment_hearts);
                // This adapter shows the comment's content and its replys count;
                // LikedPictureAdapter shows name and hearts instead.
                Comments comments = (Comments)commentItems.get(i1);
                textview.setText(comments.content);
                // A comment is highlighted when its author is the post's author; a null post uid
                // never matches.
                if(pictureitem.uid != null && pictureitem.uid.equals(comments.uid))
                    textview.setTextColor(highlightColor);
                else
                    textview.setTextColor(normalColor);
                if(comments.replys > 0)
                {
                    textview1.setVisibility(View.VISIBLE);
                    textview1.setText(String.valueOf(comments.replys));
                } else
                {
                    // INVISIBLE keeps the reply count's space reserved, unlike GONE.
                    textview1.setVisibility(View.INVISIBLE);
                    textview1.setText("");
                }
                ((CubeImageView)view1.findViewById(R.id.comment_image)).loadImage(imageLoader, comments.avatar);
            } else
            {
                // Surplus rows are hidden but never removed, so the container keeps as many
                // children as the largest comment list it has shown.
                view1.setVisibility(View.GONE);
            }
            i1++;
        }
        String s = null;
        // Types 1 and 2 pick a label; any other type passes null as the first format argument.
        if(pictureitem.type == 1)
            s = context.getString(R.string.TKN_text_main_item_friend);
        else
        if(pictureitem.type == 2)
            s = context.getString(R.string.TKN_text_main_item_friend_friend);
        // With replies, giftFormat gets three arguments plus an end icon. For example, type 1 with
        // 4 replies gives (label, relative time, "4"). Without replies, plainFormat gets two
        // arguments.
        if(pictureitem.replys > 0)
        {
            // The reply icon sits at the end of the subtitle; the other branch clears all four
            // drawables so a recycled row drops it.
            pictureviewholder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picture_reply, 0);
            pictureviewholder.infoText.setText(String.format(giftFormat, new Object[] {
                s, TimeFormat.formatRelativeTime(pictureitem.createTime), String.valueOf(pictureitem.replys)
            }));
        } else
        {
            pictureviewholder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            pictureviewholder.infoText.setText(String.format(plainFormat, new Object[] {
                s, TimeFormat.formatRelativeTime(pictureitem.createTime)
            }));
        }
        // Each branch sets icon, background and color together, so a recycled row never mixes
        // states from two posts.
        if(pictureitem.mine == 0)
        {
            pictureviewholder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.quanbu_btn_dianzan_normal);
            pictureviewholder.countText.setBackgroundResource(R.drawable.bg_radius_heart);
            pictureviewholder.countText.setTextColor(unlikedColor);
        } else
        {
            pictureviewholder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.quanbu_btn_dianzan_checked);
            pictureviewholder.countText.setBackgroundResource(R.drawable.bg_radius_grey);
            pictureviewholder.countText.setTextColor(likedColor);
        }
        // Tag and listener are set only when a listener exists; the tag gives the handler the
        // position.
        if(clickListener != null)
        {
            // The shared listener reads this boxed position back to know which post's like was
            // tapped.
            pictureviewholder.countText.setTag(Integer.valueOf(i));
            pictureviewholder.countText.setOnClickListener(clickListener);
        }
        // A null or empty address hides the photo instead of loading it.
        if(pictureitem.imageAddress != null && pictureitem.imageAddress.length() > 0)
        {
            // Made visible before loading, because the recycled row may have hidden the photo for
            // an earlier post that had none.
            pictureviewholder.photo.setVisibility(View.VISIBLE);
            pictureviewholder.photo.loadImage(imageLoader, pictureitem.imageAddress);
        } else
        {
            pictureviewholder.photo.setVisibility(View.GONE);
        }
        return view;
	}

	/**
	 * Must be set before rows are bound; rows bound earlier get the listener only when bound
	 * again.
	 */
	public final void setClickListener(android.view.View.OnClickListener onclicklistener)
	{
		clickListener = onclicklistener;
	}

	/**
	 * Null until setClickListener runs; while it is null, getView leaves the like count's listener
	 * untouched.
	 */
	private android.view.View.OnClickListener clickListener;
	private Context context;
	private List pictures;
	/**
	 * One loader serves both post photos and comment avatars.
	 */
	private ImageLoader imageLoader;
	private int highlightColor;
	private int normalColor;
	private int likedColor;
	private int unlikedColor;
	private String giftFormat;
	private String plainFormat;
}
