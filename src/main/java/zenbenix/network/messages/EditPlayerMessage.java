/*
 * Carries the result of a player edit; arrive picks onPlayerEditSuccess or onPlayerEditFail from
 * the flag stored by setData.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

strictfp public class EditPlayerMessage implements Message<EditPlayerListener> {

    private boolean success;

    public strictfp void setData(boolean success) {
        this.success = success;
    }

    @Override
    public strictfp void arrive(EditPlayerListener listener) {
        if (success) {
            listener.onPlayerEditSuccess();
        } else {
            listener.onPlayerEditFail();
        }
    }
}
