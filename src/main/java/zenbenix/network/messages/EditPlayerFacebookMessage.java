/*
 * Carries the result of a Facebook player edit: setData stores a success flag, and arrive calls
 * exactly one of the listener's two callbacks.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

strictfp public class EditPlayerFacebookMessage implements Message<EditPlayerFacebookListener> {

    /**
     * Defaults to false, so a message sent without setData reports failure.
     */
    private boolean success;

    public strictfp void setData(boolean success) {
        this.success = success;
    }

    @Override
    public strictfp void arrive(EditPlayerFacebookListener listener) {
        if (success) {
            listener.onPlayerFacebookEditSuccess();
        } else {
            listener.onPlayerFacebookEditFail();
        }
    }
}
