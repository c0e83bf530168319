package co.prividor.app.view.util;

/**
 * A complete code in a VerficationEditText.
 */
public interface OnInputListener {
    public void onInput(String text);
}
