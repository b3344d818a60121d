/*
 * Dispatches messages synchronously, on the sending thread, to listeners grouped by message class.
 * Listeners are registered under a message class. send looks up the message's exact runtime class
 * and calls arrive once per registered listener, in registration order.
 */
package zenbenix.messagesystem;

import java.util.ArrayList;
import java.util.HashMap;

public strictfp class MessageSystem {
    private final HashMap<Class, ArrayList> listeners = new HashMap<>(EXPECTED_MESSAGE_TYPE_COUNT);

    public static final int EXPECTED_MESSAGE_TYPE_COUNT = 20;

    public static final int EXPECTED_MAXIMUM_LISTENER_COUNT = 2;

    /**
     * Duplicates are kept, so a listener added twice receives each message twice.
     */
    public <T> void registerListener(Class<? extends Message<T>> messageType, T listener) {
        ArrayList<T> matchingListeners = (ArrayList<T>) listeners.get(messageType);
        if (matchingListeners == null) {
            matchingListeners = new ArrayList<>(EXPECTED_MAXIMUM_LISTENER_COUNT);
            listeners.put(messageType, matchingListeners);
        }
        matchingListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void unregisterListener(Class<? extends Message<T>> messageType, T listener) {
        ArrayList<T> matchingListeners = (ArrayList<T>) listeners.get(messageType);
        // Removes only the first equal entry, and an unknown type or listener is ignored.
        if(matchingListeners != null) matchingListeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public<T> void send(Message<T> message) {
        // Lookup uses the exact runtime class, so a subclass message does not reach listeners
        // registered for its parent class.
        Class<Message<T>> messageType = (Class<Message<T>>) message.getClass();
        ArrayList<T> matchingListeners = listeners.get(messageType);
        if (matchingListeners != null) {
            for (int i = 0; i < matchingListeners.size(); i++) {
                message.arrive(matchingListeners.get(i));
            }
        }
    }

    public void unregisterAllListeners() {
        listeners.clear();
    }
}
