/*
 * Carries one notification string and, on arrival, passes it to the listener's
 * displayNotification.
 */
package zenbenix.managers;

import zenbenix.messagesystem.Message;

public class NotificationMessage implements Message<NotificationMessageListener> {
    private final String notification;

    public NotificationMessage(String notification) {
        this.notification = notification;
    }

    public strictfp void arrive(NotificationMessageListener listener) {
        listener.displayNotification(notification);
    }
}
