/*
 * Callbacks for the success or failure of a player edit.
 */
package zenbenix.network.messages;

public interface EditPlayerListener {
    void onPlayerEditFail();

    void onPlayerEditSuccess();
}
