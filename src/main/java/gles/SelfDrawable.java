/*
 * Lets an object render itself using the engine and camera matrices.
 */
package gles;

public interface SelfDrawable {
    void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices);
}
