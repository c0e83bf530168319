/*
 * Binds a raw, replaceable list of PictureItem posts to picture_board rows held in
 * PictureBoardHolder. The constructor caches an image loader, four colors and two format strings.
 * getView reuses a row, fills the title and like count, rebinds the inline comment rows by index,
 * builds a subtitle from poi, relative time and reply count, styles the like button by mine and
 * loads or hides the image. setPictures swaps the list, and setClickListener gives the shared
 * listener that each like count gets, with its position as the tag.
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
 * Grid adapter for posts; its subtitle shows pictureitem.poi where FriendsPictureAdapter shows a type
 * label.
 */
public final class SquarePictureAdapter extends BaseAdapter
{

	public SquarePictureAdapter(Context context1, List list)
    {
        context = context1;
        // Stores the caller's list instance; setPictures can replace it later.
        pictures = list;
        imageLoader = ImageLoaderFactory.create(context1);
        imageLoader.getImageLoadHandler();
        highlightColor = context1.getResources().getColor(R.color.orange_highlighted);
        normalColor = context1.getResources().getColor(R.color.black);
        // likedColor and unlikedColor style the like count by item.mine; highlightColor and
        // normalColor style the comment text.
        likedColor = context1.getResources().getColor(R.color.label_grey);
        unlikedColor = context1.getResources().getColor(R.color.red_like);
        // Format strings are read once, so getView does no resource lookups for the subtitle.
        giftFormat = context1.getString(R.string.TKN_text_main_item_comment_typetimereply);
        plainFormat = context1.getString(R.string.TKN_text_main_item_comment_my_typetimereply);
    }

	@Override
	public final int getCount()
	{
		// The row count follows whichever list setPictures last stored.
		return pictures.size();
	}

	@Override
	public final Object getItem(int i)
	{
		// Returns the boxed position, not the PictureItem; callers must index their own list.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// The id is the position, so it does not stay with a post across list changes.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		PictureBoardHolder pictureviewholder2 = null;
		// A new row inflates picture_board and stores a fresh holder as its tag; a recycled row
		// reads its holder back from the tag.
		if(view == null)
        {
            // attachToRoot false applies the parent's layout params while the adapter view adds
            // the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.picture_board, viewgroup, false);
            pictureviewholder2 = new PictureBoardHolder(view);
            view.setTag(pictureviewholder2);
        } else
        {
            Object obj = view.getTag();
            if(obj != null)
                pictureviewholder2 = (PictureBoardHolder)obj;
        }
        // A position past the end returns the view without binding.
        if(pictures.size() <= i)
            return view;
        // The raw list is cast per element; anything other than a PictureItem throws
        // ClassCastException.
        PictureItem pictureitem = (PictureItem)pictures.get(i);
        pictureviewholder2.title.setText(pictureitem.contents);
        pictureviewholder2.likeCount.setText(String.valueOf(pictureitem.hearts));
        // pictureitem.comments must be non-null; an empty list hides the comment section.
        if(pictureitem.comments.size() > 0)
            pictureviewholder2.commentSection.setVisibility(View.VISIBLE);
        else
            pictureviewholder2.commentSection.setVisibility(View.GONE);
        // Comment rows live in the recycled row's container, so they are rebound rather than
        // rebuilt.
        LinearLayout container = pictureviewholder2.commentContainer;
        List commentItems = pictureitem.comments;
        // j counts the existing child rows and k the comments, and the loop runs max(j, k) times.
        // With 4 rows and 1 comment, row 0 is filled and rows 1–3 are set GONE. With 0 rows and 2
        // comments, two rows are inflated.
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
            // Children are reused by index and new ones are appended, so child i1 always pairs
            // with comment i1.
            if(j > i1)
            {
                view1 = container.getChildAt(i1);
            } else
            {
                // Inflated with a null parent, so addView's default layout params apply.
                view1 = LayoutInflater.from(context).inflate(R.layout.picture_comment, null);
                container.addView(view1);
            }
            if(k > i1)
            {
                view1.setVisibility(View.VISIBLE);
                textview = (TextView)view1.findViewById(R.id.comment_name);
                textview1 = (TextView)view1.findViewById(R.id.comment_hearts);
                // Rows show the comment's content and replys count, as in FriendsPictureAdapter.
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
                // Surplus children are hidden, not removed, so the container holds as many as the
                // longest comment list it has shown.
                view1.setVisibility(View.GONE);
            }
            i1++;
        }
        // With replies, giftFormat gets three arguments, for example (poi, relative time, "3") for
        // 3 replies. Otherwise plainFormat gets poi and time only.
        if(pictureitem.replys > 0)
        {
            // The reply icon goes at the end; the other branch clears all drawables so a recycled
            // row drops it.
            pictureviewholder2.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.picture_reply, 0);
            pictureviewholder2.subtitle.setText(String.format(giftFormat, new Object[] {
                pictureitem.poi, TimeFormat.formatRelativeTime(pictureitem.createTime), String.valueOf(pictureitem.replys)
            }));
        } else
        {
            pictureviewholder2.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            pictureviewholder2.subtitle.setText(String.format(plainFormat, new Object[] {
                pictureitem.poi, TimeFormat.formatRelativeTime(pictureitem.createTime)
            }));
        }
        // Each branch sets icon, background and color together, so recycled rows never keep the
        // previous post's state.
        if(pictureitem.mine == 0)
        {
            pictureviewholder2.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.quanbu_btn_dianzan_normal);
            pictureviewholder2.likeCount.setBackgroundResource(R.drawable.bg_radius_heart);
            pictureviewholder2.likeCount.setTextColor(unlikedColor);
        } else
        {
            pictureviewholder2.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.quanbu_btn_dianzan_checked);
            pictureviewholder2.likeCount.setBackgroundResource(R.drawable.bg_radius_grey);
            pictureviewholder2.likeCount.setTextColor(likedColor);
        }
        // Tag and listener are set only when a listener exists; the tag gives the handler the
        // position.
        if(clickListener != null)
        {
            // The shared listener reads this boxed position back from the view to find the tapped
            // post.
            pictureviewholder2.likeCount.setTag(Integer.valueOf(i));
            pictureviewholder2.likeCount.setOnClickListener(clickListener);
        }
        // A null or empty address hides the image instead of loading it.
        if(pictureitem.imageAddress != null && pictureitem.imageAddress.length() > 0)
        {
            // Made visible before loading, because a recycled row may have hidden the image for an
            // earlier post.
            pictureviewholder2.image.setVisibility(View.VISIBLE);
            pictureviewholder2.image.loadImage(imageLoader, pictureitem.imageAddress);
        } else
        {
            pictureviewholder2.image.setVisibility(View.GONE);
        }
        return view;
	}

	public final void setClickListener(android.view.View.OnClickListener onclicklistener)
	{
		// Only rows bound after this call get the listener; earlier rows pick it up when they are
		// rebound.
		clickListener = onclicklistener;
	}

	/**
	 * Replaces the list reference; the view refreshes only after notifyDataSetChanged.
	 */
	public final void setPictures(List list)
	{
		// Stores the new reference as it is; getCount and getView read it from the next call on.
		pictures = list;
	}

	/**
	 * Null until setClickListener runs; while it is null, getView leaves the like count's listener
	 * untouched.
	 */
	private android.view.View.OnClickListener clickListener;
	private Context context;
	private List pictures;
	/**
	 * One loader serves both post images and comment avatars.
	 */
	private ImageLoader imageLoader;
	private int highlightColor;
	private int normalColor;
	private int likedColor;
	private int unlikedColor;
	private String giftFormat;
	private String plainFormat;
}
