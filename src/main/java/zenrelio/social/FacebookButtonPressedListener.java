/*
 * Callback contract that receives the Facebook ID carried by a button-press message.
 */
package zenrelio.social;

public interface FacebookButtonPressedListener {
    void onFacebookButtonPressed(String facebookID);
}
