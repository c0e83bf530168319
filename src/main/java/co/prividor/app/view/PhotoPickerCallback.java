package co.prividor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import co.prividor.app.R;
import co.prividor.app.util.ImageUris;
import co.prividor.app.util.ImageUtil;
import co.prividor.app.view.util.ItemSelectListener;

/**
 * Item 0 captures with the camera and item 1 picks from the gallery; other indexes do nothing.
 */
final class PhotoPickerCallback
	implements ItemSelectListener
{
	PhotoPickerCallback(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	@Override
	public final void onItemSelected(int i)
	{
		if(i == 0)
        {
            // The capture output file is created only when external storage is mounted. Otherwise
            // a short toast is shown.
            if(Environment.getExternalStorageState().equals("mounted"))
            {
                Activity activity1 = activity;
                int i1 = activity.REQUEST_CAMERA;
                // Stored in a static field so the URI outlives this call. The camera writes the
                // image there through the output extra.
                ImageUris.imageUri = Uri.fromFile(ImageUtil.createImageFile());
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", ImageUris.imageUri);
                activity1.startActivityForResult(Intent.createChooser(intent, activity1.getResources().getString(R.string.TKN_intent_pick_source)), i1);
            } else
            {
                Toast.makeText(activity, R.string.TKN_text_nosdcard, Toast.LENGTH_SHORT).show();
            }
        } else
        if(i == 1)
        {
            Activity activity2 = activity;
            int j = activity.REQUEST_GALLERY;
            try
            {
                Intent intent1;
                // Uses external images when storage is mounted, internal images otherwise.
                if(Environment.getExternalStorageState().equals("mounted"))
                    intent1 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                else
                    intent1 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                intent1.setType("image/*");
                activity2.startActivityForResult(intent1, j);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                // Fall back to a GET_CONTENT chooser when the picker can't be started
                Uri uri;
                if(Environment.getExternalStorageState().equals("mounted"))
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else
                    uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                boolean flag;
                if(uri != null)
                {
                    flag = true;
                    try
                    {
                        Intent intent2 = new Intent("android.intent.action.GET_CONTENT", uri);
                        intent2.addCategory("android.intent.category.OPENABLE");
                        intent2.setType("image/*");
                        Intent chooser = Intent.createChooser(intent2, activity2.getResources().getString(R.string.TKN_intent_pick_source));
                        if(chooser != null)
                        {
                            // A non-positive request code means no result is expected, so the
                            // chooser is started plainly.
                            if(j > 0)
                                activity2.startActivityForResult(chooser, j);
                            else
                                activity2.startActivity(chooser);
                            // Returning here skips the failure toast once a chooser has started.
                            return;
                        }
                    }
                    catch(RuntimeException runtimeexception)
                    {
                    }
                } else
                {
                    flag = false;
                }
                // Reached when the chooser was null or threw a RuntimeException; a long toast is
                // shown then.
                if(flag)
                    Toast.makeText(activity2, R.string.TKN_ablum_not_found, Toast.LENGTH_LONG).show();
            }
        }
	}

	final EditSendActivity activity;
}
