/*
 * Plain holder for one picture_board row. Its constructor looks up each child view once, and
 * LikedPictureAdapter and SquarePictureAdapter bind through these public fields every time the row
 * is reused.
 */
package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prividor.app.R;

import in.srain.cube.image.CubeImageView;

/**
 * Holds the views of one picture_board row. The findViewById lookups then run once per inflated
 * row instead of on every bind.
 */
final class PictureBoardHolder
{
    public CubeImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView likeCount;
    public LinearLayout commentContainer;
    /**
     * Shown or hidden as a whole, separately from the rows inside commentContainer.
     */
    public View commentSection;


    public PictureBoardHolder(View view)
    {
        title = (TextView)view.findViewById(R.id.top_title);
        subtitle = (TextView)view.findViewById(R.id.top_subtitle);
        likeCount = (TextView)view.findViewById(R.id.bottom_like_btn);
        image = (CubeImageView)view.findViewById(R.id.image);
        commentContainer = (LinearLayout)view.findViewById(R.id.bottom_comment_group);
        commentSection = view.findViewById(R.id.comment_group);
    }
}
