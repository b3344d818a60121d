/*
 * A message delivers itself by calling the matching method on listener T.
 */
package zenbenix.messagesystem;

public interface Message<T> {
    void arrive(T listener);
}
