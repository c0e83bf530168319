/*
 * Image-load handler for the detail screen, built on cube's default handler. Calling prepare
 * before a load makes the target view resize to the loaded picture.
 */
package co.prividor.app.view.util;

import co.prividor.app.view.HomeDetailActivity;

import in.srain.cube.image.impl.DefaultImageLoadHandler;

/**
 * Load handler of the detail screen's header picture.
 */
public class PictureLoadHandler extends DefaultImageLoadHandler {

	public PictureLoadHandler(HomeDetailActivity activity) {
		super(activity);
	}

	/**
	 * The picture is requested at screen width with height 0, so the view takes the picture's
	 * height once it has loaded.
	 */
	public void prepare() {
		setResizeImageViewAfterLoad(true);
	}
}
