// Stand-in for com.push.client.message.IncomingMessage (long-connection push client): one pushed message, one line of the push stream.
package com.push.client.message;

public class IncomingMessage {
    private final String content;

    public IncomingMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
