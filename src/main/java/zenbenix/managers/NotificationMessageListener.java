/*
 * Receives a NotificationMessage's text through displayNotification.
 */
package zenbenix.managers;

public interface NotificationMessageListener {
    void displayNotification(String notification);
}
