// Stand-in for com.push.client.LongConnection (long-connection push client): a TCP line connection to the push
// endpoint at the system properties "push.host" (default 127.0.0.1) and "push.port" (default 8766), read at connect().
// It sends {"id":"<clientId>","flag":<flag>} as its first line; each line the server sends is one message.
package com.push.client;

import com.push.client.message.IncomingMessage;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class LongConnection {
    private final String clientId;
    private final byte flag;
    private volatile Socket socket;
    private ConnectionCallback callback;
    /** Messages that came before setCallback. */
    private final List<IncomingMessage> held = new ArrayList<IncomingMessage>();

    public LongConnection(String clientId, byte flag) {
        this.clientId = clientId;
        this.flag = flag;
    }

    public boolean isConnected() {
        return socket != null;
    }

    /** Fails at once when nothing listens; may be called again after a loss or a close. */
    public synchronized void connect() throws Exception {
        if (socket != null) {
            return;
        }
        String host = System.getProperty("push.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("push.port", "8766"));
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 5000);
            JSONObject hello = new JSONObject().put("id", clientId).put("flag", flag);
            OutputStream out = s.getOutputStream();
            out.write((hello.toString() + "\n").getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
            s.close();
            throw e;
        }
        socket = s;
        Thread reader = new Thread(new Runnable() {
            public void run() {
                read(s);
            }
        }, "LongConnection " + clientId);
        reader.setDaemon(true);
        reader.start();
    }

    public void setCallback(ConnectionCallback cb) {
        synchronized (held) {
            callback = cb;
            if (cb != null && !held.isEmpty()) {
                List<IncomingMessage> messages = new ArrayList<IncomingMessage>(held);
                held.clear();
                cb.onMessages(messages);
            }
        }
    }

    /** Ends the link without calling connectionLost. */
    public void close() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void read(Socket s) {
        Throwable cause;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                IncomingMessage message = new IncomingMessage(line);
                synchronized (held) {
                    if (callback == null) {
                        held.add(message);
                    } else {
                        callback.onMessages(Collections.singletonList(message));
                    }
                }
            }
            cause = new EOFException("push connection closed by the server");
        } catch (IOException e) {
            cause = e;
        }
        ConnectionCallback cb;
        synchronized (this) {
            // a close() or a newer connect() owns the state now
            if (socket != s) {
                return;
            }
            socket = null;
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
        synchronized (held) {
            cb = callback;
        }
        if (cb != null) {
            cb.connectionLost(cause);
        }
    }
}
