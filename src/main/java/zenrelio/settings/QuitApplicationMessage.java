package zenrelio.settings;

import zenbenix.messagesystem.Message;

/**
 * Zenrelio specific message asking the application to quit.
 */
public class QuitApplicationMessage implements Message<QuitApplicationMessageListener> {
    /**
     * The message carries no data; arriving only calls the listener's onQuitMessage.
     */
    @Override
    public strictfp void arrive(QuitApplicationMessageListener listener) {
        listener.onQuitMessage();
    }
}
