/*
 * Caches the five child views of a comment row, looked up once by id when the row is inflated, so
 * CommentAdapter can rebind recycled rows without calling findViewById again.
 */
package co.prividor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.prividor.app.R;

import in.srain.cube.image.CubeImageView;

final class CommentViewHolder
{

	public CommentViewHolder(View view)
	{
		contentText = (TextView)view.findViewById(R.id.comment_content);
		infoText = (TextView)view.findViewById(R.id.comment_info);
		avatarImage = (CubeImageView)view.findViewById(R.id.comment_avatar);
		likeIcon = (ImageView)view.findViewById(R.id.comment_like);
		replyIcon = (ImageView)view.findViewById(R.id.comment_more);
	}

	public TextView contentText;
	public TextView infoText;
	public CubeImageView avatarImage;
	public ImageView likeIcon;
	public ImageView replyIcon;
}
