/*
 * Callback that receives an event and action pair of strings.
 */
package zenbenix.menusystem.util;

public interface ChildCallResponse {
    void run(String event, String action);
}
