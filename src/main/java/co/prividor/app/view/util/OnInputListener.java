/*
 * Callback that receives the field's full code text once all its characters are in.
 */
package co.prividor.app.view.util;

/**
 * A complete code in a VerificationEditText.
 */
public interface OnInputListener {
    public void onInput(String text);
}
