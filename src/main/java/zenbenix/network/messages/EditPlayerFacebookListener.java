/*
 * Callbacks for the two outcomes of a Facebook player edit.
 */
package zenbenix.network.messages;

public interface EditPlayerFacebookListener {
    void onPlayerFacebookEditFail();

    void onPlayerFacebookEditSuccess();
}
