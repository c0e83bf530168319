/*
 * Reports the soft keyboard opening and closing by watching the layout's own height. onSizeChanged
 * compares the new height with the old one and tells the single PanelListener set through
 * setLayoutChangeListener.
 */
package co.prividor.app.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a screen with windowSoftInputMode adjustResize: the keyboard opening shrinks it
 * and closing grows it again, which it tells its PanelListener.
 */
public class KeyboardRelativeLayout extends RelativeLayout {

	private PanelListener listener;

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutChangeListener(PanelListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is no keyboard change.
		if (listener != null && oldh != 0 && h != oldh) {
			// Shrinking means shown: 1800 to 1100 reports true, and 1100 back to 1800 reports
			// false. Any height change is reported, whatever caused it, while width-only changes
			// are not.
			listener.onPanelToggled(h < oldh);
		}
	}
}
