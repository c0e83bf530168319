/*
 * Lists strings in a ListView, optionally followed by one extra entry built from otherInfo that
 * uses a second layout. itemTypes runs parallel to items, and getView uses it both to pick the
 * layout and to decide whether a recycled row, tagged with a TextItemHolder, can be reused.
 */
package co.prividor.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.prividor.app.R;

import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {
   
	private List items;
	/**
	 * 0 selects text_item1 and 1 selects text_item2; only the index just past the given strings is
	 * set to 1, so {"a","b"} with otherInfo "x" gives items a, b, x and itemTypes[2] = 1.
	 */
	private int[] itemTypes;
	private boolean firstItemDisabled = false;
	private Context context;
	
	public StringListAdapter (Context c, String[] items_, String otherInfo) {
		if (items_ != null && items_.length != 0)
			items = Util.stringsToList (items_);
		else
			items = new ArrayList();
		int size = items.size ();
		itemTypes = new int[size + 3];
		
		context = c;

		// A null or empty otherInfo adds no entry, leaving every type 0.
		if (otherInfo != null && !otherInfo.equals (""))
		{
			itemTypes[size] = 1;
			items.add (otherInfo);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get (position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	 @Override
	 public final boolean isEnabled(int position) {
		 // Row 0 is disabled only while firstItemDisabled is true; every other row defers to
		 // BaseAdapter.
		 if (position == 0 && firstItemDisabled)
			 return false;
		 else
			 return super.isEnabled(position);
	 }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		 String item = (String)getItem(position);
		 int type = itemTypes [position];
		 View view = convertView;
		 TextItemHolder holder = null;

		 // A recycled row is reused only when its tag's type matches this position's type, so the
		 // otherInfo entry never reuses a text_item1 row or the reverse.
		 if (convertView == null || ((TextItemHolder)convertView.getTag()).type != type) {
			 holder = new TextItemHolder ();
			 if (type == 1)
				 view = View.inflate(context, R.layout.text_item2, null);
			 else if (type == 0)
				 view = View.inflate(context, R.layout.text_item1, null);

			 holder.text = (TextView)view.findViewById (R.id.text);
			 holder.type = type;
			 view.setTag (holder);
		 } else {
			  view = convertView;
			  holder = (TextItemHolder)convertView.getTag ();
		 } 

		 holder.text.setText(item);
		 return view;
	    }
}
