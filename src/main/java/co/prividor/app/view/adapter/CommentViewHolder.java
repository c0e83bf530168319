package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.image.CubeImageView;

final class CommentViewHolder
{

	public CommentViewHolder(View view)
	{
		contentText = (TextView)view.findViewById(0x7f090079);
		infoText = (TextView)view.findViewById(0x7f09007a);
		avatarImage = (CubeImageView)view.findViewById(0x7f090076);
		likeIcon = (ImageView)view.findViewById(0x7f090078);
		replyIcon = (ImageView)view.findViewById(0x7f09007b);
	}

	public TextView contentText;
	public TextView infoText;
	public CubeImageView avatarImage;
	public ImageView likeIcon;
	public ImageView replyIcon;
}
