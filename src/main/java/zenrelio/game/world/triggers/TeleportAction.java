/*
 * Moves objects to a target point, and for each one sends a positional teleport sound and adds a
 * teleport effect and an explosion effect to the visual world. The objects are either a fixed list
 * or, when that list was empty, the triggering objects passed in as data.
 */
package zenrelio.game.world.triggers;

import gles.Color;

import java.util.ArrayList;

import zenrelio.game.graphics.effects.ExplosionEffect;
import zenrelio.game.graphics.effects.TeleportVisualEffect;
import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlayPositionalSoundMessage;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionProperty;

/**
 * Target's position is the destination of the teleport.
 */
public strictfp class TeleportAction extends TriggerAction {
    /**
     * A single message instance is refilled and sent again for every teleported object.
     */
    private PlayPositionalSoundMessage soundMessage = new PlayPositionalSoundMessage();

    private final ArrayList<WorldObject> objects;
    private final Motion target;
    private final VisualWorld visualWorld;

    public TeleportAction(Motion target, VisualWorld visualWorld, ArrayList<WorldObject> objList) {
        // An empty list becomes null, which makes activate read its objects from the data argument
        // instead.
        this.objects = objList.isEmpty() ? null : objList;
        this.target = target;
        this.visualWorld = visualWorld;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void activate(Object data, float dt) {
        if (objects == null) {
            // The data must be an Iterable of world objects, such as the list from a proximity
            // condition. A null value throws NullPointerException in the for-each loop.
            Iterable<WorldObject> triggerers = (Iterable<WorldObject>) data;
            for (WorldObject worldObject : triggerers) {
                MotionProperty motionProperty = worldObject.getMotionProperty();
                teleport(motionProperty);
            }
        } else {
            for (int i = 0; i < objects.size(); i++) {
                MotionProperty motionProperty = objects.get(i).getMotionProperty();
                teleport(motionProperty);
            }
        }
    }

    private void teleport(MotionProperty motionProperty) {
        // The sound and both effects are set up from the object's position before the move;
        // setPosition is called last.
        soundMessage.setPosition(motionProperty.getPosition());
        soundMessage.setSound(NinroSoundID.TELEPORT);
        visualWorld.getWorld().getMessageSystem().send(soundMessage);

        // The trail effect runs from the object's current position to the destination.
        visualWorld.insertObject(new TeleportVisualEffect(motionProperty.getPosition(), target.position, 0.75f, 0.2f));
        visualWorld.insertObject(new ExplosionEffect(motionProperty.getPosition(), 1.8f, 0.45f, Color.LIGHT_BLUE, Color.BLUE));

        // Objects reached through the data path must have a motion property; one without it fails
        // on the first getPosition call.
        motionProperty.setPosition(target.position);
    }
}
