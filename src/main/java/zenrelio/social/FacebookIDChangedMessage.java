/*
 * Message that holds one Facebook ID and, when arrive is called, forwards it to a
 * FacebookIDChangedListener. Both construction and delivery print a trace line to standard output.
 */
package zenrelio.social;

import zenbenix.messagesystem.Message;

public class FacebookIDChangedMessage implements Message<FacebookIDChangedListener> {

    private final String facebookID;

    public FacebookIDChangedMessage(String facebookID) {
        System.out.println("FacebookIDChangedMessage constructor called");
        this.facebookID = facebookID;
    }

    @Override
    public strictfp void arrive(FacebookIDChangedListener listener) {
        System.out.println("FacebookIDChangedMessage arrive");
        listener.onFacebookIDChanged(facebookID);

    }

}
