/*
 * Row tag for StringListAdapter: the text view plus the layout type it came from.
 */
package co.prividor.app.view.adapter;

import android.widget.TextView;

final class TextItemHolder
{
	int type;
	public TextView text;
}
