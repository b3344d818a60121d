/*
 * Draws a wavy rope between two shared points as a strip of textured quads, plus a knob sprite at
 * the rope's leading end. update runs two easing tweens forward while active and backward while
 * inactive, and their values set how much of the rope shows and how strongly it bends. Each draw
 * rebuilds the vertex buffer: generateVertexCoordinates splits the line from point to heroPoint
 * into segments and pushes them along its normal, internalUpdate turns each segment into a model
 * matrix, and addVertex applies that matrix to a unit square. drawRopeVisual has to run before
 * drawRopeKnob because it sets lastPoint, where the knob is drawn.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.primitives.NativeBuffers;
import gles.shaders.DefaultShaders;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.FastMath;
import zenbenix.math.easing.QuadraticInOut;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;

/**
 * Visual object for the rope. Made up of rotated quads.
 */
public
class RopeVisual implements VisualObject {
  /**
   * With at most 100 points a rope has at most 99 segments, so a full rope writes at most 99 * 12
   * = 1188 of the 1200 floats in each buffer.
   */
  private static final int MAX_ROPE_PIECES = 100;

  private static final float OFFSET_SCALE = 0.6f;
  private static final float ROPE_WIDTH = 0.15f;

  /**
   * The unit square's corners are (-1,-1), (1,-1), (-1,1) and (1,1), indexed 0..3, and the texture
   * arrays map the same indices to 0..1 UVs.
   */
  private static final float[] squareX =        {-1, 1, -1, 1};
  private static final float[] squareY =        {-1,-1,  1, 1};
  private static final float[] squareTextureX = { 0, 1,  0, 1};
  private static final float[] squareTextureY = { 0, 0,  1, 1};

  private final Matrix4 modelMatrix = new Matrix4();

  private final FloatBuffer vertexCoordinates = NativeBuffers.allocateFloats(2 * 6 * MAX_ROPE_PIECES);
  private final FloatBuffer textureCoordinates = NativeBuffers.allocateFloats(2 * 6 * MAX_ROPE_PIECES);

  /**
   * These scratch vectors are rewritten for every segment. originTarget differs: it keeps start -
   * end of the last segment, and the next generateVertexCoordinates call reads it.
   */
  private final Vector2 work1 = new Vector2();
  private final Vector2 work2 = new Vector2();
  private final Vector2 scaledVector = new Vector2();
  private final Vector2 offsetVector = new Vector2();
  private final Vector2 origin = new Vector2();
  private final Vector2 originTarget = new Vector2();

  private final float[] vertex = new float[] { 0, 0, 0, 1}; //x,y,z,w

  /**
   * This is the end of the last segment built, or point when none was built.
   */
  private final Vector2 lastPoint = new Vector2();

  /**
   * Its value is the fraction of segments drawn, and the knob shows only above 0.1.
   */
  private final QuadraticInOut ropeState_highFreq = new QuadraticInOut(0.18f);
  private final QuadraticInOut ropeState_lowFreq = new QuadraticInOut(0.7f);
  /**
   * The references are kept, not copied, so a caller moving these vectors moves the rope on the
   * next draw.
   */
  private final Vector2 heroPoint;
  private final Vector2 point;

  /**
   * It starts at 1000, and activate and deactivate reset it to 0. It sets the phase of the
   * travelling wave as 25 * activeTime.
   */
  private float activeTime;
  private boolean active;

  public
  RopeVisual(Vector2 heroPoint, Vector2 point) {
    this.heroPoint = heroPoint;
    this.point = point;

    activeTime = 1000f;
    this.active = false;

    ((Buffer) textureCoordinates).rewind();
    // The UVs for every slot are filled once, in the same 0,1,2 / 1,3,2 corner order that
    // addVertex uses, so only positions need rebuilding each frame.
    for(int i = 0; i < MAX_ROPE_PIECES; i++) {
      textureCoordinates.put(squareTextureX[0]);
      textureCoordinates.put(squareTextureY[0]);

      textureCoordinates.put(squareTextureX[1]);
      textureCoordinates.put(squareTextureY[1]);

      textureCoordinates.put(squareTextureX[2]);
      textureCoordinates.put(squareTextureY[2]);

      textureCoordinates.put(squareTextureX[1]);
      textureCoordinates.put(squareTextureY[1]);

      textureCoordinates.put(squareTextureX[3]);
      textureCoordinates.put(squareTextureY[3]);

      textureCoordinates.put(squareTextureX[2]);
      textureCoordinates.put(squareTextureY[2]);
    }
  }

  /**
   * Places the -1..1 square over the segment. It translates to the midpoint, rotates by 90 degrees
   * plus the relativeAngle result, then scales x by ROPE_WIDTH and y by half the length, so the
   * square's height of 2 becomes the full length.
   */
  public strictfp
  void internalUpdate(Vector2 start, Vector2 end) {
    originTarget.x = start.x - end.x;
    originTarget.y = start.y - end.y;

    float angle = origin.relativeAngle(originTarget);
    float length = start.distanceApprox(end);
    float meanX = (end.x + start.x) * 0.5f;
    float meanY = (end.y + start.y) * 0.5f;

    modelMatrix.makeTranslationMatrix(meanX, meanY, 0);
    float finalAngleInDegrees = 90 + FastMath.radiansToDegrees(angle);
    modelMatrix.rotate(finalAngleInDegrees, 0, 0, 1);
    modelMatrix.scale(ROPE_WIDTH, length * 0.5f, 1f);
  }

  @Override
  public strictfp
  void update(float dt) {
    activeTime += dt;

    // Ticking with -dt runs the tweens back, so after deactivate the rope shrinks from its current
    // extent.
    if(active) {
      ropeState_highFreq.tick(dt);
      ropeState_lowFreq.tick(dt);
    } else {
      ropeState_highFreq.tick(-dt);
      ropeState_lowFreq.tick(-dt);
    }
  }

  @Override
  public strictfp
  VisualType getType() {
    return VisualType.DECORATION;
  }

  @Override
  public strictfp
  boolean isMarkedForRemoval() {
    return false;
  }

  @Override
  public strictfp
  void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
    // drawRopeVisual rebuilds the segments and sets lastPoint, which drawRopeKnob reads next, and
    // the knob is drawn over the rope.
    drawRopeVisual(graphicsEngine, cameraMatrices);
    drawRopeKnob(graphicsEngine, cameraMatrices);
  }

  private strictfp
  void drawRopeKnob(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
    if (ropeState_highFreq.getValue() > 0.1f) {
      float scale =  0.35f;
      final float x = lastPoint.x;
      final float y = lastPoint.y;
      graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(cameraMatrices.getViewMatrix(),
              cameraMatrices.getProjectionMatrix(), x, y, 0, scale, scale, Color.WHITE, NinroTextureID.HERO_ROPE_KNOB);
    }
  }

  public strictfp
  void drawRopeVisual(GraphicsEngineInterface graphicsEngine, CameraMatrices cameraMatrices) {
    SoulGL2 gl = graphicsEngine.getGL();

    gl.glEnable(SoulGL2.GL_BLEND);
    graphicsEngine.bindSubTexture(NinroTextureID.HERO_ROPE);

    // Returns the vertex count, which is 0 when the ends nearly coincide.
    int vertices = generateVertexCoordinates();

    DefaultShaders.startTextureShader(graphicsEngine, Color.WHITE, vertexCoordinates, textureCoordinates,
            cameraMatrices.getViewProjectionMatrix());
    ((Buffer) vertexCoordinates).rewind();
    gl.glDrawArrays(SoulGL2.GL_TRIANGLES, 0, vertices);
    DefaultShaders.stopTextureShader(graphicsEngine);
  }

  // The buffers are sized for MAX_ROPE_PIECES so they never need to be
  // reallocated when the rope length changes; only the needed part is drawn.
  //
  // We maintain 3*2 vertices for each quad needed.
  private strictfp
  int generateVertexCoordinates() {
    int vertices = 0;

    ((Buffer) vertexCoordinates).rewind();
    // The rope grows from point, so the knob stays there until a segment is built.
    lastPoint.copyFrom(point);

    // This is (dx, dy) turned a quarter turn to (-dy, dx). Its length equals the rope length.
    offsetVector.x = -(heroPoint.y - point.y);
    offsetVector.y = heroPoint.x - point.x;
    float offsetLength = offsetVector.lengthApprox();
    // This avoids scaling by 1 / a near-zero length. lastPoint stays at point.
    if(offsetLength < 0.01f) {
      return vertices;
    }

    offsetVector.scale(1f / offsetLength);

    float ropeLength = point.distanceApprox(heroPoint);
    float visiblePercentage = ropeState_highFreq.getValue();
    // Value 0 gives (1.1 - 0) * 0.3 = 0.33, and value 1 gives 0.03.
    float lowFrequencyScale = (1.1f - ropeState_lowFreq.getValue()) * 0.3f;

    // If the rope is very short, we can get away with only putting a few pieces there
    int currentPoints = (int) (1.5f * ropeLength) + 2;
    // A rope of length 10 gives (int) 15 + 2 = 17 points, which is 16 segments. The cap is reached
    // from a length of about 65.3.
    currentPoints = FastMath.min(currentPoints, MAX_ROPE_PIECES);

    // The fixed bend's frequency is 8 at visibility 0 and falls to 0 at full visibility, where
    // sin(0) drops the term.
    float highFrequency = 2 * (1 - visiblePercentage) * 4;
    // originTarget still holds the last segment's vector from the previous call.
    float lowFrequency = 2.7f * originTarget.lengthApprox();

    // At 17 points and visibility 0.5, i runs 1..8 (i < 8.5), which makes 8 segments reaching t =
    // 8/16, halfway to heroPoint.
    for(int i = 1; i < currentPoints * visiblePercentage; i++) {
      float t1 = (i - 1) * 1f / (currentPoints - 1);
      float t2 = i * 1f / (currentPoints - 1);

      // The offsets depend on t alone, so the end of segment i equals the start of segment i + 1
      // even after bending.
      Vector2.mix(point, heroPoint, t1, work1);
      Vector2.mix(point, heroPoint, t2, work2);

      float m1 = 2f * t1 * FastMath.PI;
      float m2 = 2f * t2 * FastMath.PI;

      // The offset adds a wave moving with activeTime to a fixed bend of amplitude 0.6.
      float offset1 = FastMath.sin(25f * activeTime + lowFrequency * m1) * lowFrequencyScale + FastMath.sin(highFrequency * m1) * 0.6f;
      float offset2 = FastMath.sin(25f * activeTime + lowFrequency * m2) * lowFrequencyScale + FastMath.sin(highFrequency * m2) * 0.6f;

      // Fade the wiggle out towards the hero end of the rope
      offset1 *= (1 - t1);
      offset2 *= (1 - t2);

      scaledVector.copyFrom(offsetVector);
      scaledVector.scale(offset1);
      work1.increase(scaledVector);

      scaledVector.copyFrom(offsetVector);
      scaledVector.scale(offset2);
      work2.increase(scaledVector);

      // Sets modelMatrix for this segment; the six addVertex calls below transform the corners
      // with it.
      internalUpdate(work1, work2);
      lastPoint.copyFrom(work2);

      addVertex(0);
      addVertex(1);
      addVertex(2);

      addVertex(1);
      addVertex(3);
      addVertex(2);

      vertices += 6;
    }

    return vertices;
  }

  private strictfp
  void addVertex(int index) {
    vertex[0] = squareX[index];
    vertex[1] = squareY[index];

    modelMatrix.multiplyVector(vertex);
    vertexCoordinates.put(vertex[0]);
    vertexCoordinates.put(vertex[1]);
  }

  public strictfp
  void deactivate() {
    // The tweens are left as they are, so update runs them back from there.
    this.active = false;
    activeTime = 0f;
  }

  public strictfp
  void activate() {
    this.active = true;
    activeTime = 0f;
    // The tweens restart at 0, so the rope regrows from point.
    this.ropeState_highFreq.setTime(0);
    this.ropeState_lowFreq.setTime(0);
  }
}
