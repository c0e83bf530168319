/*
 * Holds a single EditSendActivity reference, set once at construction.
 */
package co.prividor.app.view;

final class EditSendActivityRef
{
	EditSendActivityRef(EditSendActivity editsendactivity)
	{
		activity = editsendactivity;
	}

	final EditSendActivity activity;
}
