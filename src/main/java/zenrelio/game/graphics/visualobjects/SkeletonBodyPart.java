/*
 * Each SkeletonBodyPart is one node in a tree of textured body parts whose angles and positions
 * build on their parent's. update runs the node's AngleHandler with the parent's angle and then
 * recurses, so each handler sees only its direct parent's own angle. draw instead passes down the
 * running sum of angles and offsets. Each node holds the polygon's mesh and its x-mirrored mesh,
 * and onDirectionChanged picks one for the whole subtree, as setMode does for the mode.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.GraphicsEngine;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import java.util.ArrayList;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.PolygonEditor;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.primitives.Vector2;

public strictfp
class SkeletonBodyPart {
  private float x_bot;
  private float x_top;
  private float y_bot;
  private float y_top;

  private final ArrayList<SkeletonBodyPart> children = new ArrayList<>();

  /**
   * The handler computes a part's own angle in radians each update, and draw converts it to
   * degrees.
   */
  public abstract static strictfp
  class AngleHandler {
    protected float myAngle;

    public
    float getAngle() {
      return myAngle;
    }

    public abstract
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity);
  }

  private final Vector2 offset = new Vector2();
  private final Vector2 workMemory = new Vector2();

  private final Matrix4 modelMatrix = new Matrix4();
  private final AngleHandler angleHandler;

  /**
   * The mode is read only by the handler during update, and setMode changes it for the whole
   * subtree.
   */
  private SkeletonVisual.BehaviourMode mode = SkeletonVisual.BehaviourMode.ROPE_ATTATCHED;

  private final Mesh forwardMesh;
  private final Mesh backwardMesh;

  private Mesh activeMesh;

  public
  SkeletonBodyPart(Polygon polygon, AngleHandler angleHandler, float offset_x, float offset_y) {
    PolygonTesselator tesselator = new PolygonTesselator();
    PolygonEditor editor = new PolygonEditor(polygon);

    // The backward mesh is tesselated after vertexMultiply(-1, 1) on the polygon's editor.
    forwardMesh = tesselator.tesselate(polygon);
    editor.vertexMultiply(-1f, 1f);
    backwardMesh = tesselator.tesselate(polygon);

    this.offset.x = offset_x;
    this.offset.y = offset_y;
    this.angleHandler = angleHandler;

    this.activeMesh = forwardMesh;
  }

  /**
   * Picks cell (x, y) of a max_x by max_y texture grid. For example, (1, 0, 2, 2) gives u 0.5..1
   * and v 0..0.5.
   */
  public
  void setTexCoords(float x, float y, float max_x, float max_y) {
    this.y_bot = y / max_y;
    this.y_top = (y + 1) / max_y;
    this.x_bot = x / max_x;
    this.x_top = (x + 1) / max_x;

    setTexCoords(forwardMesh, true);
    setTexCoords(backwardMesh, false);
  }

  private
  void setTexCoords(Mesh targetMesh, boolean inverted_x) {
    targetMesh.clearTextureCoordinateBuffer();

    // The forward mesh gets u running from x_top back to x_bot, and the backward mesh from x_bot
    // to x_top. rewind lets each buffer be read from its start.
    if(inverted_x) {
      targetMesh.putUVCoord(x_top, y_bot);
      targetMesh.putUVCoord(x_top, y_top);
      targetMesh.putUVCoord(x_bot, y_top);
      targetMesh.putUVCoord(x_bot, y_bot);
      targetMesh.rewind();
    } else {
      targetMesh.putUVCoord(x_bot, y_bot);
      targetMesh.putUVCoord(x_bot, y_top);
      targetMesh.putUVCoord(x_top, y_top);
      targetMesh.putUVCoord(x_top, y_bot);
      targetMesh.rewind();
    }
  }

  public
  void addChild(SkeletonBodyPart part) {
    children.add(part);
  }

  public
  void update(float dt, float parentAngle, boolean goingForward, Vector2 velocity) {
    angleHandler.update(dt, parentAngle, goingForward, mode, velocity);

    for(int i = 0; i < children.size(); i++) {
      // Children get this part's own angle, not the sum down the tree.
      children.get(i).update(dt, angleHandler.getAngle(), goingForward, velocity);
    }
  }

  public
  void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices, Motion motion, float angleSum, float x_off, float y_off) {
    DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

    float totalAngle = angleSum + angleHandler.getAngle();

    workMemory.copyFrom(offset);

    // When moving left, the attachment offset is mirrored so the part sits on the other side.
    if(motion.velocity.x < 0) {
      workMemory.x *= -1f;
    }

    // angleSum is the parent's total angle, so the offset turns with every part above this one.
    workMemory.rotate(angleSum);

    float x_totalOff = x_off + workMemory.x;
    float y_totalOff = y_off + workMemory.y;

    modelMatrix.makeTranslationMatrix(motion.position.x + x_totalOff, motion.position.y + y_totalOff, 0);
    // Converts radians to degrees, using 3.14159 for pi.
    modelMatrix.rotate(180.0f * totalAngle / 3.14159f, 0, 0, 1);
    // Folds the view-projection matrix into modelMatrix, which is the matrix startDrawingDrawable
    // receives.
    modelMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

    drawableRenderer.startDrawingDrawable(modelMatrix);
    drawableRenderer.draw(this.activeMesh);
    drawableRenderer.stopDrawingDrawable();

    for(int i = 0; i < children.size(); i++) {
      // Children attach relative to this part's total angle and offset.
      children.get(i).draw(graphicsEngine, cameraMatrices, motion, totalAngle, x_totalOff, y_totalOff);
    }
  }

  public
  void setMode(SkeletonVisual.BehaviourMode mode) {
    this.mode = mode;

    for(int i = 0; i < children.size(); i++) {
      children.get(i).setMode(mode);
    }
  }

  public
  void onDirectionChanged(boolean inverted_x) {
    // true selects forwardMesh and false selects backwardMesh.
    activeMesh = inverted_x ? forwardMesh : backwardMesh;
    for(SkeletonBodyPart part : children) {
      part.onDirectionChanged(inverted_x);
    }
  }
}
