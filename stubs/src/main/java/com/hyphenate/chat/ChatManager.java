// Stand-in for the customer-service chat SDK (a sign-in and chat service, not served): hands messages to the listeners.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    private final ChatClient client;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChatManager(ChatClient client) {
        this.client = client;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Messages reaching the client: none while nobody is logged in; command messages apart from the others. */
    public void receive(List<Message> messages) {
        if (!client.isLoggedInBefore()) {
            return;
        }
        List<Message> plain = new ArrayList<>();
        List<Message> commands = new ArrayList<>();
        for (Message message : messages) {
            (message.getType() == Message.Type.CMD ? commands : plain).add(message);
        }
        for (MessageListener listener : listeners) {
            if (!plain.isEmpty()) {
                listener.onMessage(plain);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessage(commands);
            }
        }
    }

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
