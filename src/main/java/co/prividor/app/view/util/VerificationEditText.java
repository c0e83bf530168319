/*
 * Code-entry field capped at four characters by a LengthFilter. A TextWatcher reports the text to
 * the OnInputListener every time an edit leaves exactly four characters, so replacing one
 * character of a full code reports it again. setValue goes through the same filter and watcher as
 * typing.
 */
package co.prividor.app.view.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field for the 4-digit SMS code. A complete code, typed or set through setValue, goes to the
 * OnInputListener.
 */
public class VerificationEditText extends EditText {

	private static final int CODE_LENGTH = 4;

	private OnInputListener listener;

	public VerificationEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With no listener set, a full code is dropped, not kept for later.
				if (listener != null && s.length() == CODE_LENGTH) {
					listener.onInput(s.toString());
				}
			}
		});
	}

	public void setOnInputListener(OnInputListener listener) {
		this.listener = listener;
	}

	public void setValue(String value) {
		setText(value);
		// Uses length() rather than value.length() because the filter may have cut the text:
		// "12345" becomes "1234", and selecting position 5 would throw.
		setSelection(length());
	}
}
