/*
 * Supplies the input handler that should receive events when asked.
 */
package zenbenix.menusystem;

public interface InputHandlerAccess
{
    public InputHandler getInputHandler();
}
