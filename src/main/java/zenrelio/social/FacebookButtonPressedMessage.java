/*
 * Immutable message that holds one Facebook ID; arrive passes that stored ID to the given
 * FacebookButtonPressedListener's callback.
 */
package zenrelio.social;

import zenbenix.messagesystem.Message;

public class FacebookButtonPressedMessage implements Message<FacebookButtonPressedListener> {
    private final String facebookID;

    public FacebookButtonPressedMessage(String facebookID) {
        this.facebookID = facebookID;
    }

    @Override
    public strictfp void arrive(FacebookButtonPressedListener listener) {
        listener.onFacebookButtonPressed(facebookID);
    }
}
