/*
 * Callback contract that receives the Facebook ID delivered by FacebookIDChangedMessage.
 */
package zenrelio.social;

public interface FacebookIDChangedListener {
    void onFacebookIDChanged(String facebookID);
}
