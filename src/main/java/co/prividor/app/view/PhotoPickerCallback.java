/*
 * Handles a choice from an image source list for EditSendActivity: index 0 starts a camera capture
 * that writes to a newly created file, index 1 opens an image picker, and any other index does
 * nothing. Both paths start activities for a result under the activity's request codes, so the
 * chosen or captured image comes back to EditSendActivity. The capture file's Uri is stored in the
 * static ImageUris.imageUri, outside this callback, so it is still available when the result
 * arrives.
 */
package co.prividor.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import co.prividor.app.R;
import co.prividor.app.util.ImageUris;
import co.prividor.app.util.ImageUtil;
import co.prividor.app.view.util.ItemSelectListener;

final class PhotoPickerCallback
	implements ItemSelectListener
{
	PhotoPickerCallback(EditSendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index)
	{
		if(index == 0)
        {
            // The capture is started only while external storage is mounted; otherwise a short
            // toast appears and nothing is launched.
            if(Environment.getExternalStorageState().equals("mounted"))
            {
                // Uri.fromFile gives a file Uri, and that same Uri is passed as the capture output
                // extra below.
                ImageUris.imageUri = Uri.fromFile(ImageUtil.createImageFile());
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", ImageUris.imageUri);
                // Wrapped in a chooser titled with the pick-source string, so the user picks which
                // camera app handles the capture.
                activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.TKN_intent_pick_source)), activity.REQUEST_CAMERA);
            } else
            {
                Toast.makeText(activity, R.string.TKN_text_nosdcard, Toast.LENGTH_SHORT).show();
            }
        } else
        if(index == 1)
        {
            int requestCode = activity.REQUEST_GALLERY;
            try
            {
                Intent pickIntent;
                // Picks from the external image collection when storage is mounted, and from the
                // internal one otherwise.
                if(Environment.getExternalStorageState().equals("mounted"))
                    pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                else
                    pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                activity.startActivityForResult(pickIntent, requestCode);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Fall back to a GET_CONTENT chooser when the picker can't be started
                Uri uri;
                if(Environment.getExternalStorageState().equals("mounted"))
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else
                    uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                boolean uriFound;
                // When uri is null, uriFound stays false and the failure toast below is skipped.
                if(uri != null)
                {
                    uriFound = true;
                    try
                    {
                        Intent contentIntent = new Intent("android.intent.action.GET_CONTENT", uri);
                        contentIntent.addCategory("android.intent.category.OPENABLE");
                        contentIntent.setType("image/*");
                        Intent chooser = Intent.createChooser(contentIntent, activity.getResources().getString(R.string.TKN_intent_pick_source));
                        if(chooser != null)
                        {
                            // requestCode holds REQUEST_GALLERY here; a positive value starts the
                            // chooser for a result, and a non-positive one starts it without
                            // expecting a result.
                            if(requestCode > 0)
                                activity.startActivityForResult(chooser, requestCode);
                            else
                                activity.startActivity(chooser);
                            // Returning skips the failure toast. Code past this block runs only
                            // when the chooser was null or starting it threw, and then the long
                            // album-not-found toast is shown.
                            return;
                        }
                    }
                    catch(RuntimeException ignored)
                    {
                    }
                } else
                {
                    uriFound = false;
                }
                if(uriFound)
                    Toast.makeText(activity, R.string.TKN_ablum_not_found, Toast.LENGTH_LONG).show();
            }
        }
	}

	final EditSendActivity activity;
}
