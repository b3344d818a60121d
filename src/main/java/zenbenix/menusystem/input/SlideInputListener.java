/*
 * Receives slider gestures: click, slide with its movement delta, and initial touch.
 */
package zenbenix.menusystem.input;

public interface SlideInputListener {
    public void onClick(float x, float y);
    public void onSlide(float x, float y, float dx, float dy);
    public void onTouch(float x, float y);

}
