// Stand-in for the customer-service chat SDK (a sign-in and chat service, not served): one chat message.
package com.hyphenate.chat;

public class Message {
    public enum Type { TXT, CMD }

    private final Type type;

    public Message(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
