/*
 * Holds a reference to a RegistActivity and has no behaviour of its own.
 */
package co.prividor.app.view;

final class RegistActivityRef {
    final RegistActivity activity;

    RegistActivityRef(RegistActivity registactivity) {
        activity = registactivity;
    }
}
