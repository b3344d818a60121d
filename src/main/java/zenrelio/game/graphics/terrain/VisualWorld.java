/*
 * Holds the visual side of a game world: the camera, the level meshes, a particle system, a pool
 * of penalty effects and every live visual object. insertObject only queues new objects; they join
 * the live list at the start of visualTick, which then updates all live objects and removes those
 * reporting themselves finished. Each live object is also filed into one of three lists by its
 * type. The getters return these lists directly, so callers see them change as ticks run.
 */
package zenrelio.game.graphics.terrain;

import gles.primitives.Mesh;
import gles.view.CameraFrustum;
import gles.view.CameraSurface;

import java.util.ArrayList;

import zenrelio.game.graphics.effects.PenaltyEffect;
import zenrelio.game.graphics.visualobjects.ParticleSystem;
import zenrelio.game.graphics.visualobjects.VisualObject;
import zenrelio.game.util.memory.PenaltyEffectManager;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.level.KGroupPolygon;
import zenrelio.game.world.level.NinroPolygon;

import zenbenix.math.physics.motion.Motion;
import zenbenix.math.polygon.PolygonBoundary;
import zenbenix.math.primitives.LineSegment;

public strictfp class VisualWorld {
    private final ParticleSystem particleSystem;
    private final PenaltyEffectManager penaltyEffectManager;
    private final ArrayList<VisualObject> visualObjects = new ArrayList<>();
    /**
     * Holds objects queued for the next visualTick, so an insertion made while visualObjects is
     * being looped over does not change that list mid-loop.
     */
    private final ArrayList<VisualObject> insertedVisualObjects = new ArrayList<>();

    /**
     * Each live object also sits in exactly one of these three lists, chosen by getType when the
     * object is inserted.
     */
    private final ArrayList<VisualObject> decorations = new ArrayList<>();
    private final ArrayList<VisualObject> worldObjects = new ArrayList<>();
    private final ArrayList<VisualObject> effects = new ArrayList<>();

    private final NinroWorld world;
    private final CameraFrustum camera;
    private final VisualLevel visualLevel;

    public VisualWorld(NinroWorld world, CameraSurface cameraSurface) {
        this.particleSystem = new ParticleSystem(this);
        this.penaltyEffectManager = new PenaltyEffectManager();
        this.world = world;
        this.camera = new CameraFrustum(cameraSurface);
        this.visualLevel = new VisualLevel(this.camera);
    }

    public CameraFrustum getCamera() {
        return this.camera;
    }

    public void visualTick(float dt) {
        camera.tick(dt);

        // Insertion runs before update, so a newly queued object is updated in the same tick it
        // goes live; removal runs last, so an object that expires during update is gone before the
        // next tick.
        insertNewObjects();
        updateObjects(dt);
        removeMarkedObjects();
    }

    private void removeMarkedObjects() {
        int index = 0;
        while (index < visualObjects.size()) {
            VisualObject obj = visualObjects.get(index);
            if (obj.isMarkedForRemoval()) {
                // Swap with the last element and drop it; the swapped-in object is checked next
                visualObjects.set(index, visualObjects.get(visualObjects.size() - 1));
                visualObjects.remove(visualObjects.size() - 1);

                // Swap removal reorders visualObjects, but these type lists are searched with
                // remove(Object) and keep their order; since the object sits in only one of them,
                // the other two calls remove nothing.
                effects.remove(obj);
                worldObjects.remove(obj);
                decorations.remove(obj);

            } else {
                index++;
            }
        }
    }

    private void updateObjects(float dt) {
        for (int i = 0; i < visualObjects.size(); i++) {
            visualObjects.get(i).update(dt);
        }
    }

    private void insertNewObjects() {
        for (int i = 0; i < insertedVisualObjects.size(); i++) {
            VisualObject obj = insertedVisualObjects.get(i);
            visualObjects.add(obj);

            if (obj.getType() == VisualObject.VisualType.DECORATION) {
                decorations.add(obj);
            } else if (obj.getType() == VisualObject.VisualType.EFFECT) {
                effects.add(obj);
            } else if (obj.getType() == VisualObject.VisualType.WORLD_OBJECT) {
                worldObjects.add(obj);
            } else {
                // An unknown type stops insertion at this point: objects earlier in the queue are
                // already live, and the queue is not cleared.
                throw new RuntimeException("Unrecognized visual object type");
            }
        }
        insertedVisualObjects.clear();
    }

    public NinroWorld getWorld() {
        return world;
    }

    public void insertObject(VisualObject visualObject) {
        insertedVisualObjects.add(visualObject);
    }

    /**
     * Empties only the queue, the live list and the type lists; the camera, level meshes, particle
     * system and penalty effects keep their state.
     */
    public void reset() {
        insertedVisualObjects.clear();
        visualObjects.clear();
        effects.clear();
        worldObjects.clear();
        decorations.clear();
    }

    public ParticleSystem getParticleSystem() {
        return particleSystem;
    }

    public ArrayList<VisualObject> getWorldObjects() {
        return worldObjects;
    }

    public ArrayList<VisualObject> getDecorations() {
        return decorations;
    }

    public ArrayList<VisualObject> getEffects() {
        return effects;
    }

    public VisualLevel getVisualLevel() {
        return visualLevel;
    }

    public PenaltyEffect nextPenaltyEffect() {
        return penaltyEffectManager.getNextPenaltyEffect();
    }

    public void addPolygonBoundaries(ArrayList<NinroPolygon> polygons, ArrayList<KGroupPolygon> gpolygons) {
        ArrayList<LineSegment> groupSegments = new ArrayList<LineSegment>();

        // Segments from all group polygons are pooled first, so every polygon's boundary is built
        // against the same full set of segments.
        for (int i = 0; i < gpolygons.size(); i++) {
            groupSegments.addAll(gpolygons.get(i).getSegments());
        }

        for (int i = 0; i < polygons.size(); i++) {
            Mesh polyBoundary = PolygonBoundary.makeBoundary(polygons.get(i), 0.75f, groupSegments);
            // A boundary that yields no indices is skipped instead of being stored as an empty
            // mesh.
            if (polyBoundary.getIndexCount() > 0) {
                visualLevel.addPolygonBoundary(polyBoundary);
            }
        }
    }

    /**
     * Attaches the camera to the motion and sets the camera to the motion's current x and y, then
     * sets its z to 15.
     */
    public void resetCamera(Motion motion) {
        camera.setFollowTarget(motion);
        camera.setPosition(motion.position.x, motion.position.y);
        camera.setZ(15);
    }
}
