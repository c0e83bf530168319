/*
 * Turns a raw list of PictureItem objects into picture_board rows that show distance in the
 * subtitle. The constructor creates one shared image loader and reads four colors and two format
 * strings. getView reuses a row through its PictureCellHolder, sets the title and like count,
 * rebinds the comment rows by index, formats distance, time and reply count, styles the like
 * button by mine and loads or hides the image. setClickListener provides the listener attached to
 * each like count, tagged with the row index. The list is held by reference and read on every
 * call.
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
import co.prividor.app.util.DistanceFormat;
import co.prividor.app.util.TimeFormat;
import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.List;

/**
 * Same row binding as LikedPictureAdapter, except the subtitle also carries the item's distance.
 */
public final class NearByPictureAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list reference; getCount and getView read it live, so changes show after
     * notifyDataSetChanged.
     */
    private List items;
    /**
     * One loader serves both the main image and the comment avatars.
     */
    private ImageLoader imageLoader;
    private int highlightColor;
    private int normalColor;
    private int activeColor;
    private int inactiveColor;
    private String countFormat;
    private String plainFormat;
    /**
     * Null until setClickListener runs; after that, getView attaches it to each like count it
     * binds.
     */
    private View.OnClickListener clickListener;

    public NearByPictureAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        imageLoader = ImageLoaderFactory.create (context);

        highlightColor = context.getResources().getColor (R.color.orange_highlighted);
        normalColor = context.getResources().getColor (R.color.black);
        activeColor = context.getResources().getColor (R.color.orange);
        inactiveColor = context.getResources().getColor (R.color.gray);

        // Read once here. countFormat is filled with distance, time and reply count, and
        // plainFormat with distance and time.
        countFormat = context.getString(R.string.picture_show);
        plainFormat = context.getString(R.string.picture_show2);
    }

    @Override
    public final int getCount() {
        // The row count tracks the list size at the moment of the call.
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the boxed index, not the PictureItem; callers look the item up in their own
        // list.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        // The id is the index itself, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        PictureCellHolder holder = null;
        View view = convertView;

        // A new row inflates picture_board and stores a fresh holder as its tag; a recycled row
        // takes the holder back from its tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot false applies the parent's layout params and leaves adding the row to
            // the list view.
            view = inflater.inflate(R.layout.picture_board, viewGroup, false);
            holder = new PictureCellHolder(view);
            view.setTag(holder);
        } else {
            Object tag = view.getTag();
            if (tag != null) {
                holder = (PictureCellHolder) tag;
            }
        }

        // For an index at or past the list size, the row is returned unbound and keeps its old
        // content.
        if (items.size() > i) {
            // The raw list needs a cast; an element that is not a PictureItem throws
            // ClassCastException.
            PictureItem item = (PictureItem) items.get(i);

            holder.title.setText(item.contents);
            // The like count text is the item's hearts; its style depends on mine further down.
            holder.likeCount.setText(String.valueOf(item.hearts));

            // 뷰 재활용을 위한 코드 시작
            if (item.comments.size() > 0) {
                holder.commentSection.setVisibility(View.VISIBLE);
            } else {
                holder.commentSection.setVisibility(View.GONE);
            }

            // Comment children stay in the recycled row's container, so they are rebound rather
            // than rebuilt.
            LinearLayout commentContainer = holder.commentContainer;
            List commentList = item.comments;
            int viewCount = commentContainer.getChildCount();
            int commentCount = commentList.size();
            // The larger of existing children and comments. For example, 3 children and 1 comment
            // binds 1 and hides 2; 0 children and 2 comments inflates 2.
            int maxCount = (viewCount > commentCount) ? viewCount : commentCount;

            for (int i2 = 0; i2 < maxCount; i2++) {
                View currentView = null;

                // Children are picked by index and new ones are appended, so child i2 always pairs
                // with comment i2.
                if (viewCount > i2) {
                    currentView = commentContainer.getChildAt(i2);
                } else {
                    // There is no parent at inflate time, so addView supplies default LinearLayout
                    // params. Later binds reuse these children.
                    currentView = LayoutInflater.from(context).inflate(R.layout.picture_comment, null);
                    commentContainer.addView(currentView);
                }

                if (commentCount > i2) {
                    currentView.setVisibility(View.VISIBLE);
                    TextView name = (TextView) currentView.findViewById(R.id.comment_name);
                    TextView heartCount = (TextView) currentView.findViewById(R.id.comment_hearts);
                    Comments comment = (Comments) commentList.get(i2);

                    // Rows here show the comment's name and hearts.
                    name.setText(comment.name);

                    // The item author's own comments use highlightColor. A null item uid falls
                    // back to normalColor.
                    if (item.uid != null && item.uid.equals(comment.uid)) {
                        name.setTextColor(highlightColor);
                    } else {
                        name.setTextColor(normalColor);
                    }

                    if (comment.hearts > 0) {
                        heartCount.setVisibility(View.VISIBLE);
                        heartCount.setText(String.valueOf(comment.hearts));
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's space. Clearing the text
                        // drops a count left over from a recycled row.
                        heartCount.setVisibility(View.INVISIBLE);
                        heartCount.setText("");
                    }

                    CubeImageView imageView = (CubeImageView) currentView.findViewById(R.id.comment_image);
                    // loadImage runs on every bind, so a reused avatar view is pointed at this
                    // comment's avatar.
                    imageView.loadImage(imageLoader, comment.avatar);
                } else {
                    currentView.setVisibility(View.GONE);
                }
            }

            // The time icon appears only with replies, and it is cleared in the other branch
            // because rows are recycled.
            if (item.replys > 0) {
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_time, 0);
                // For 3 replies, the arguments are the formatted distance, the relative time and
                // "3".
                holder.subtitle.setText(String.format(countFormat,
                        DistanceFormat.formatDistance (item.distance),
                        TimeFormat.formatRelativeTime (item.createTime),
                        String.valueOf(item.replys)));
            } else {
                holder.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.subtitle.setText(String.format(plainFormat,
                        DistanceFormat.formatDistance (item.distance),
                        TimeFormat.formatRelativeTime (item.createTime)));
            }

            // 0 is not liked; anything else is liked. Every attribute is set in both branches so
            // nothing carries over from a recycled row.
            if (item.mine == 0) {
                holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.btn_like);
                holder.likeCount.setBackgroundResource(R.drawable.button_default);
                holder.likeCount.setTextColor(inactiveColor);
            } else {
                holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.btn_liked);
                holder.likeCount.setBackgroundResource(R.drawable.button_positive);
                holder.likeCount.setTextColor(activeColor);
            }

            if (clickListener != null) {
                // The row index goes in the tag so a single listener can find which item's like
                // was tapped.
                holder.likeCount.setTag(i);
                // Every bound row gets the same shared listener; only the tag tells the rows
                // apart.
                holder.likeCount.setOnClickListener(clickListener);
            }

            // Null or empty address hides the image view.
            if (item.imageAddress != null && item.imageAddress.length() > 0) {
                // Set visible before loading, since a recycled row may have hidden the image for
                // an earlier item.
                holder.image.setVisibility(View.VISIBLE);
                holder.image.loadImage(imageLoader, item.imageAddress);
            } else holder.image.setVisibility(View.GONE);
        }
        // The row is returned whether or not it was bound.
        return view;
    }

    public final void setClickListener(View.OnClickListener listener) {
        // Only rows bound after this call get the listener; earlier rows pick it up when they are
        // rebound.
        clickListener = listener;
    }
}
