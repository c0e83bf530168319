/*
 * Lets ServiceModel.connect run startConnection, including its blocking retry wait, off the
 * calling thread.
 */
package co.prividor.app.model;

final class ConnectRunnable implements Runnable {
    final ServiceModel service;

    ConnectRunnable(ServiceModel s) {
        this.service = s;
    }

    @Override
    public final void run() {
        service.startConnection();
    }
}
