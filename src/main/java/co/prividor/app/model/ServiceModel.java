/*
 * Manages a singleton push long connection for the logged-in user. connect starts startConnection
 * on a new thread when no live connection exists. startConnection names the connection after the
 * uid, connects, attaches a ServiceMessageListener and, on failure, waits and tries again. That
 * listener calls reconnect on connection loss and forwards parsed messages to the listener set
 * here.
 */
package co.prividor.app.model;

import co.prividor.app.listener.MessageListener;
import co.prividor.app.util.Logger;

import com.push.client.LongConnection;

/**
 * 描述：长连接类
 */
public final class ServiceModel extends JsonRpcModel {
    private static ServiceModel instance;

    /**
     * Read directly by ServiceMessageListener; while null, incoming messages are discarded.
     */
    MessageListener listener;
    private LongConnection connection;


    private ServiceModel() {
    }

    public static ServiceModel getInstance() {
        if (instance == null) {
            instance = new ServiceModel();
        }

        return instance;
    }

    /**
     * 建立长连接
     */
    public final void connect() {
        // No thread is started while a connected instance exists; an existing but unconnected one
        // gets a new attempt.
        if (connection == null || !connection.isConnected()) {
            new Thread(new ConnectRunnable(this)).start();
        }
    }

    @Override
    public final void execute() {
        try {
            MainModel.getInstance().getRpcClient().awaitResponse();
        } catch (Exception e) {
            Logger.error("ServiceModel", "\t" + e.toString());
        }
    }

    /**
     * 释放连接
     */
    public final void release() {
        if (connection != null && connection.isConnected()) {
            connection.close();
        }
        // Clearing the singleton makes the next getInstance build a fresh model with no connection
        // or listener.
        instance = null;
    }

    /**
     * 关闭连接并重新建立
     */
    public final void reconnect() {
        closeConnection();
        startConnection();
    }

    public final void closeConnection() {
        if (connection != null && connection.isConnected()) {
            // Only a connected instance is closed and dropped; one that never connected is kept
            // and reused by startConnection.
            connection.close();
            connection = null;
        }
    }

    final void startConnection() {
        // Without a logged-in uid nothing is created and no retry is scheduled.
        final String uid = LoginModel.getInstance().getUid();
        Logger.info("ServiceModel", "~~~~~~~~~~~~ longConnection() ~~~~~~~~~~~ uid: " + uid);

        // Create Connection
        if (uid != null) {
            if (this.connection == null) {
                StringBuffer sb = new StringBuffer(uid);
                sb.append("@demoapp");
                // The name is the uid plus a fixed suffix, so uid "42" gives "42@demoapp".
                String connectionName = sb.toString();
                this.connection = new LongConnection(connectionName, (byte) 0);
            }

            try {
                // Register
                if (!this.connection.isConnected()) {
                    // The message callback is attached only after connect returns; if connect
                    // throws, it is skipped.
                    this.connection.connect();
                    // Listen
                    this.connection.setCallback(new ServiceMessageListener(this));
                }
            } catch (Exception e) {
                Logger.info("ServiceModel", "connect failed");
                e.printStackTrace();
                // On failure it waits, then retries on a new thread through connect, so the
                // retries do not pile up on this thread's stack.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    // An interrupt during the wait ends the retry chain.
                    return;
                }
                connect();
            }
        }
    }

    public final void setListener(MessageListener messageListener) {
        this.listener = messageListener;
    }
}
