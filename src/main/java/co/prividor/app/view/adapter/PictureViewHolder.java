package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.image.CubeImageView;

/**
 * Caches a post row's child views; commentList holds the reused inline comment rows.
 */
final class PictureViewHolder
{

	public PictureViewHolder(View view)
	{
		titleText = (TextView)view.findViewById(0x7f0900a5);
		infoText = (TextView)view.findViewById(0x7f0900a7);
		countText = (TextView)view.findViewById(0x7f0900a6);
		photo = (CubeImageView)view.findViewById(0x7f090073);
		commentList = (LinearLayout)view.findViewById(0x7f0900a1);
		commentPanel = view.findViewById(0x7f090074);
	}

	public TextView titleText;
	public TextView infoText;
	public TextView countText;
	public CubeImageView photo;
	public LinearLayout commentList;
	public View commentPanel;
}
