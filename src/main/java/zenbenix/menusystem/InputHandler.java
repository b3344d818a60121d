/*
 * Callback set for input events such as clicks, drags, presses, keys and zoom; some return a
 * boolean and others return nothing.
 */
package zenbenix.menusystem;

public interface InputHandler
{
    boolean onBack();
    boolean onClick(float x, float y);
    boolean onSearch();
    boolean onDrag(float x, float y, float dx, float dy);
    boolean onRelease();
    boolean onMenu();
    void onMove(float x, float y);
    void onZoom(float amount);
    void onPress(float x, float y);
    void reset();
    boolean onKeyTyped(char key);
}
