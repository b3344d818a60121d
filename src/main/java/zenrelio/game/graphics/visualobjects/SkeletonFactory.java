/*
 * Builds the three skeleton variants as trees of SkeletonBodyPart rooted at the torso, together
 * with the angle handlers that animate each part. makeBody maps a BodyType to one builder. Each
 * builder scales sizes and offsets by sx and sy, attaches legs, head and arms (plus a tail for
 * MONKI) to the torso, then assigns each part one cell of a texture grid. The handlers differ in
 * how they follow the angle their parent hands down: copying it, easing towards it, oscillating on
 * their own or spinning.
 */
package zenrelio.game.graphics.visualobjects;

import zenbenix.math.FastMath;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp
class SkeletonFactory {
  public static
  SkeletonBodyPart makeHumanBody() {
    float sx = 1.5f;
    float sy = 0.8f;

    Polygon torsoPoly = Shape.makeRectangle(0.7f * sx, 1.0f * sy, 0.0f, -0.3f * sy);
    // The root has no offset, and every child's offset is measured from it.
    SkeletonBodyPart torso = new SkeletonBodyPart(torsoPoly, new TorsoAngleHandler(), 0.0f, 0.0f);

    Polygon legsPoly = Shape.makeRectangle(0.5f * sx, 1.1f * sy, 0.0f, -0.45f * sy);
    SkeletonBodyPart legs = new SkeletonBodyPart(legsPoly, new LegsAngleHandlerHuman(), 0.0f, -0.6f * sy);

    Polygon armsPoly = Shape.makeRectangle(0.55f * sx, 1.0f * sy, 0.0f * sx, -0.4f * sy);
    // Doubles the parent's angle and clamps it to -3.14159..3.14159. For example, parent 0.5 gives
    // 1.0, while parent 2.0 gives 4.0, which is clamped to 3.14159.
    SkeletonBodyPart arms = new SkeletonBodyPart(armsPoly, new SkeletonBodyPart.AngleHandler() {
      @Override
      public
      void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
        this.myAngle = 2 * parentAngle < 3.14159f ? 2 * parentAngle : 3.14159f;
        this.myAngle = this.myAngle > -3.14159f ? this.myAngle : -3.14159f;
      }
    }, 0.0f * sx, 0.25f * sy);

    Polygon headPoly = Shape.makeRectangle(1.3f * sx, 1.9f * sy, 0.0f, 0.35f * sy);
    SkeletonBodyPart head = new SkeletonBodyPart(headPoly, new HeadAngleHandler(), 0.0f, 0.6f * sy);

    // The torso is drawn first and then the children in this order, so the arms come last.
    torso.addChild(legs);
    torso.addChild(head);
    torso.addChild(arms);

    // All four parts use cells of a 2 by 2 grid. For example, legs at (1, 0) take u 0.5..1 and v
    // 0..0.5.
    torso.setTexCoords(0, 0, 2, 2);
    legs.setTexCoords(1, 0, 2, 2);
    head.setTexCoords(0, 1, 2, 2);
    arms.setTexCoords(1, 1, 2, 2);

    return torso;
  }

  public static
  SkeletonBodyPart makeMonkeyBody() {
    float sx = 1.5f;
    float sy = 0.8f;

    Polygon torsoPoly = Shape.makeRectangle(0.7f * sx, 1.0f * sy);
    // 15 is the spin rate TorsoWild uses in FREE_ROLL.
    SkeletonBodyPart torso = new SkeletonBodyPart(torsoPoly, new TorsoWild(15f), 0.0f, 0.0f);

    Polygon legsPoly = Shape.makeRectangle(0.5f * sx, 1.1f * sy, 0.0f, -0.35f * sy);
    SkeletonBodyPart legs = new SkeletonBodyPart(legsPoly, new LegsAngleHandlerWild(), 0.0f, -0.6f * sy);

    Polygon armsPoly = Shape.makeRectangle(0.4f * sx, 1.0f * sy, 0.0f, -0.3f * sy);
    SkeletonBodyPart arms = new SkeletonBodyPart(armsPoly, new SkeletonBodyPart.AngleHandler() {
      @Override
      public
      void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
        this.myAngle = 2 * parentAngle < 3.14159f ? 2 * parentAngle : 3.14159f;
        this.myAngle = this.myAngle > -3.14159f ? this.myAngle : -3.14159f;
      }
    }, 0.0f, 0.25f * sy);

    Polygon headPoly = Shape.makeRectangle(1.2f * sx, 1.7f * sy, 0.0f, 0.5f * sy);
    SkeletonBodyPart head = new SkeletonBodyPart(headPoly, new HeadAngleHandler(), 0.0f, 0.6f * sy);

    Polygon tailPoly = Shape.makeRectangle(1.5f * sx, 0.8f * sy, -0.75f * sx, 0f);
    SkeletonBodyPart tail = new SkeletonBodyPart(tailPoly, new TailAngleHandler(), -0.2f * sx, -0.6f * sy);

    torso.addChild(legs);
    torso.addChild(head);
    torso.addChild(arms);
    torso.addChild(tail);

    torso.setTexCoords(0, 0, 2, 2);
    head.setTexCoords(0, 1, 2, 2);
    // Legs, arms and tail index a 2 by 3 grid, while torso and head use 2 by 2, so these cells are
    // a third tall instead of half. The tail at (1, 2) takes v 2/3..1.
    legs.setTexCoords(1, 0, 2, 3);
    arms.setTexCoords(1, 1, 2, 3);
    tail.setTexCoords(1, 2, 2, 3);

    return torso;
  }

  public static
  SkeletonBodyPart makeNinroBody() {
    float sx = 1.5f;
    float sy = 0.8f;

    Polygon torsoPoly = Shape.makeRectangle(0.4f * sx, 1.0f * sy);
    // It spins at 7 per unit of dt in FREE_ROLL, compared with the monkey's 15.
    SkeletonBodyPart torso = new SkeletonBodyPart(torsoPoly, new TorsoWild(7f), 0.0f, 0.0f);

    Polygon legsPoly = Shape.makeRectangle(1.2f * sx, 1.1f * sy, 0.0f, -0.35f * sy);
    SkeletonBodyPart legs = new SkeletonBodyPart(legsPoly, new LegsAngleHandlerWild(), 0.0f, -0.6f * sy);

    Polygon armsPoly = Shape.makeRectangle(0.4f * sx, 1.0f * sy, 0.0f, -0.3f * sy);
    SkeletonBodyPart arms = new SkeletonBodyPart(armsPoly, new SkeletonBodyPart.AngleHandler() {
      @Override
      public
      void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
        this.myAngle = 2 * parentAngle < 3.14159f ? 2 * parentAngle : 3.14159f;
        this.myAngle = this.myAngle > -3.14159f ? this.myAngle : -3.14159f;
      }
    }, 0.0f, 0.25f * sy);

    Polygon headPoly = Shape.makeRectangle(1.6f * sx, 1.9f * sy, 0.0f, 0.5f * sy);
    SkeletonBodyPart head = new SkeletonBodyPart(headPoly, new HeadAngleHandler(), 0.0f, 0.6f * sy);

    torso.addChild(legs);
    torso.addChild(head);
    torso.addChild(arms);

    torso.setTexCoords(0, 0, 2, 2);
    legs.setTexCoords(1, 0, 2, 2);
    head.setTexCoords(0, 1, 2, 2);
    arms.setTexCoords(1, 1, 2, 2);

    return torso;
  }

  public static
  SkeletonBodyPart makeBody(BodyType type) {
    SkeletonBodyPart part;
    switch (type) {
      case HUMAN:
        part = SkeletonFactory.makeHumanBody();
        break;
      case NINRO:
        part = SkeletonFactory.makeNinroBody();
        break;
      case MONKI:
        part = SkeletonFactory.makeMonkeyBody();
        break;
      default:
        // This is reached only by a BodyType value with no case here; a null type throws
        // NullPointerException at the switch.
        throw new RuntimeException("Unknown body type: " + type);
    }

    return part;
  }

  public enum BodyType {
    HUMAN, NINRO, MONKI
  }

  public static strictfp
  class TorsoAngleHandler extends SkeletonBodyPart.AngleHandler {
    @Override
    public void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // The torso follows the parent directly, with no easing.
      myAngle = parentAngle;

      // Flip the torso by half a turn once it tilts beyond a quarter turn
      if(myAngle * myAngle > 2.4674013f) {
        if(myAngle > 0) {
          // Only one half-turn shift is applied, so a parent angle of 2.0 becomes about -1.14.
          myAngle += -FastMath.PI;
        } else {
          myAngle += FastMath.PI;
        }
      }
    }
  }

  private static strictfp
  class HeadAngleHandler extends SkeletonBodyPart.AngleHandler {
    @Override
    public strictfp
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // Closes dt * 2 of the gap to the parent per call, for example 20% at dt 0.1.
      myAngle += (parentAngle - myAngle) * dt * 2f;
      // Then shrinks the angle by 5% per pass until its square is at most 0.2741557, keeping the
      // tilt bounded.
      while(myAngle * myAngle > 0.2741557f) {
        myAngle *= 0.95f;
      }
    }
  }

  private static strictfp
  class LegsAngleHandlerHuman extends SkeletonBodyPart.AngleHandler {
    private float time = 0;

    @Override
    public strictfp
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // The swing runs three times faster when the mode isn't ROPE_ATTATCHED.
      if(mode == SkeletonVisual.BehaviourMode.ROPE_ATTATCHED) {
        time += dt;
      } else {
        time += dt * 3f;
      }

      // The legs swing 1 radian either way around 1.5 times the parent's angle.
      this.myAngle = 1.5f * parentAngle + 1f * FastMath.sin(time * 3f);
    }
  }

  private static strictfp
  class TailAngleHandler extends SkeletonBodyPart.AngleHandler {
    private float time = 0f;

    @Override
    public strictfp
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // The tail ignores the parent: it follows a unit sine whose phase advances 10 per unit of
      // dt.
      time += 10f * dt;
      myAngle = FastMath.sin(time);
    }
  }


  private static strictfp
  class LegsAngleHandlerWild extends SkeletonBodyPart.AngleHandler {
    @Override
    public strictfp
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // The legs move towards 1.5 times the parent's angle by the fraction dt per call.
      myAngle += (1.5f * parentAngle - myAngle) * dt;
    }
  }

  public static strictfp
  class TorsoWild extends SkeletonBodyPart.AngleHandler {
    private float amount;

    public
    TorsoWild(float amount) {
      this.amount = amount;
    }

    @Override
    public
    void update(float dt, float parentAngle, boolean goingForward, SkeletonVisual.BehaviourMode mode, Vector2 velocity) {
      // The wrap runs before easing, so angles built up while spinning are first brought within
      // one turn.
      if(mode == SkeletonVisual.BehaviourMode.ROPE_ATTATCHED) {
        // Wrap the angle back into one full turn either way
        while(myAngle * myAngle > 39.47842f) {
          if(myAngle > 0) {
            myAngle -= 6.2831855f;
          } else {
            myAngle += 6.2831855f;
          }
        }
        myAngle += (parentAngle - myAngle) * dt * 3;
      } else if(mode == SkeletonVisual.BehaviourMode.FREE_ROLL) {
        // The torso spins at a constant rate, in the negative direction when going forward. Any
        // other mode leaves the angle unchanged.
        float signedAmount = goingForward ? -amount : amount;
        myAngle += signedAmount * dt;
      }
    }
  }
}
