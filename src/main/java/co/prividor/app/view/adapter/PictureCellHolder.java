package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prividor.app.R;

import in.srain.cube.image.CubeImageView;

/**
 * Caches the picture_board views for NearByPictureAdapter. getView casts the row tag straight to
 * this type, and holds the lookups once per inflated row.
 */
final class PictureCellHolder {
    public CubeImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView likeCount;
    public LinearLayout commentContainer;
    public View commentSection;

    public PictureCellHolder(View view) {
        title = (TextView)view.findViewById(R.id.top_title);
        subtitle = (TextView)view.findViewById(R.id.top_subtitle);
        likeCount = (TextView)view.findViewById(R.id.bottom_like_btn);
        image = (CubeImageView)view.findViewById(R.id.image);
        commentContainer = (LinearLayout)view.findViewById(R.id.bottom_comment_group);
        commentSection = view.findViewById(R.id.comment_group);
    }
}
