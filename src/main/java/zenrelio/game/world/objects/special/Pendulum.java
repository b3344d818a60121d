/*
 * Swings a wooden circular head from a pivot, with the swing computed by a pendulum motion
 * property. That property's radius, maximum angle, start time and cycle time come from read. Each
 * tick eases an enabled factor up or down and scales dt by it. Turning the pendulum on or off
 * therefore speeds it up or slows it down gradually instead of at once. The physics is told the
 * head has no acceleration of its own.
 */
package zenrelio.game.world.objects.special;

import zenrelio.game.world.properties.motion.MotionPropertyPendulum;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.EnablableProperty;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.easing.QuadraticInOut;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.Inertia;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.io.Parser;

public strictfp class Pendulum extends WorldObject implements NewtonianObject, EnablableObject {
    private final Vector2 pivotPoint = new Vector2();
    private final Vector2 nullVector = new Vector2();
    private final EnablableProperty enablableProperty = new EnablableProperty();
    /**
     * Factor applied to dt in tick. The constructor advances it by 1, so a new, enabled pendulum
     * starts from the eased state after one unit of time rather than from the start of the ramp.
     */
    private final QuadraticInOut enabledState = new QuadraticInOut();

    private final float headRadius;
    /**
     * Set only by a RADIUS line in read, so it stays 0 until one is read.
     */
    private float ropeRadius;

    public Pendulum(Vector2 startPosition) {
        headRadius = 1f;
        float mass = 20f;

        enablableProperty.setEnabled(true);

        setShape(Shape.makeCircle(headRadius, 10));
        pivotPoint.copyFrom(startPosition);
        motionProperty = new MotionPropertyPendulum(pivotPoint, new Vector2());
        physicsProperty = new RigidBodyPhysics(this, this, new StaticImpactListener(), Material.WOOD, mass, 2, true);
        ((RigidBodyPhysics)physicsProperty).getBody().setMomentOfInertia(Inertia.circleInertia(mass, headRadius));

        enabledState.tick(1);
    }

    public float getHeadRadius() {
        return headRadius;
    }

    public float getRopeRadius() {
        return ropeRadius;
    }

    @Override
    public void tick(World world, float dt) {
        if (enablableProperty.isEnabled())
            enabledState.tick(dt * 0.2f);
        else enabledState.tick(-dt * 0.2f);

        float activeDt = dt * enabledState.getValue();

        // When the scaled step is tiny, neither the motion nor its stored state is advanced, so a
        // fully eased-out pendulum stays where it stopped. The real rate 1/dt is passed alongside
        // the scaled step.
        if (activeDt > 0.0001f) {
            motionProperty.storeState();
            ((MotionPropertyPendulum) motionProperty).motionTick(activeDt, 1f / dt);
        }
    }


    public void read(Parser parser) {
        // Reads one command per line until ENDOBJ or the end of input. The value after RADIUS goes
        // to the motion property and is also kept as ropeRadius. An ENABLED line is accepted but
        // its value is skipped. Any other command throws, which stops the whole load.
        while (parser.hasNextLine()) {

            Parser lineParser = new Parser(parser.parseLine());
            String cmd = lineParser.parseString();

            if (cmd.equals("RADIUS")) {
                MotionPropertyPendulum motionPropertyPendulum = (MotionPropertyPendulum) motionProperty;
                float radius = lineParser.parseFloat();
                motionPropertyPendulum.setRadius(radius);
                ropeRadius = radius;

            } else if (cmd.equals("MAX_ANGLE")) {
                MotionPropertyPendulum motionPropertyPendulum = (MotionPropertyPendulum) motionProperty;
                motionPropertyPendulum.setMaxAngle(lineParser.parseFloat());

            } else if (cmd.equals("START_TIME")) {
                MotionPropertyPendulum motionPropertyPendulum = (MotionPropertyPendulum) motionProperty;
                motionPropertyPendulum.setStartTime(lineParser.parseFloat());

            } else if (cmd.equals("CYCLE_TIME")) {
                MotionPropertyPendulum motionPropertyPendulum = (MotionPropertyPendulum) motionProperty;
                motionPropertyPendulum.setCycleTime(lineParser.parseFloat());

            } else if (cmd.equals("ENDOBJ")) {
                break;

            } else if(cmd.equals("ENABLED")) {
                // The enabled state is not read here.

            } else {
                throw new RuntimeException("Unrecognized object component: " + cmd);
            }
        }
    }

    public Vector2 getPivotPoint() {
        return pivotPoint;
    }

    @Override
    public Vector2 acceleration(Motion state, float dt) {
        return nullVector;
    }

    @Override
    public float angularAcceleration(Motion state, float dt) {
        return 0;
    }

    @Override
    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }

}
