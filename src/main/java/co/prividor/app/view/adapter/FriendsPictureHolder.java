/*
 * Caches the child views of one inflated picture_board row: each findViewById runs once in the
 * constructor, and FriendsPictureAdapter then binds through these public fields on every later
 * getView.
 */
package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.prividor.app.R;

import in.srain.cube.image.CubeImageView;

/**
 * Caches a post row's child views; commentList holds the reused inline comment rows.
 */
final class FriendsPictureHolder
{

	public FriendsPictureHolder(View view)
	{
		titleText = (TextView)view.findViewById(R.id.top_title);
		infoText = (TextView)view.findViewById(R.id.top_subtitle);
		countText = (TextView)view.findViewById(R.id.bottom_like_btn);
		photo = (CubeImageView)view.findViewById(R.id.image);
		commentList = (LinearLayout)view.findViewById(R.id.bottom_comment_group);
		// Shown or hidden as a whole by visibility, apart from the individual rows inside
		// commentList.
		commentPanel = view.findViewById(R.id.comment_group);
	}

	public TextView titleText;
	public TextView infoText;
	public TextView countText;
	public CubeImageView photo;
	public LinearLayout commentList;
	public View commentPanel;
}
