/*
 * Drives the hero's skeleton animation from its physics motion and draws it with one texture. Rope
 * attach and detach messages set a flag that picks the body mode on each update. Each update also
 * flips the facing when the sign of horizontal velocity changes and tilts the body by the angle of
 * the vertical velocity, then hands all of this to the root body part. The three listeners
 * registered in the constructor are all removed again in onNewGameStarting.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.GraphicsEngine;
import gles.TextureID;

import zenrelio.game.util.messagesystem.listeners.LevelStartListener;
import zenrelio.game.util.messagesystem.listeners.RopeMessageListener;
import zenrelio.game.util.messagesystem.messages.LevelStartMessage;
import zenrelio.game.util.messagesystem.messages.RopeAttachedMessage;
import zenrelio.game.util.messagesystem.messages.RopeDetachedMessage;

import zenbenix.math.physics.motion.Motion;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.settings.GameVariables;

public strictfp class SkeletonVisual implements VisualObject, RopeMessageListener, LevelStartListener {
    public enum BehaviourMode {
        /**
         * ROPE_ATTATCHED is chosen while a rope is attached and FREE_ROLL otherwise; update
         * re-sends the mode every frame.
         */
        ROPE_ATTATCHED, FREE_ROLL
    }

    private final MessageSystem messageSystem;
    private final TextureID textureID;
    private final SkeletonBodyPart root;
    private final Motion motion;

    /**
     * Written only by the rope message callbacks and read in update.
     */
    private boolean ropeAttached = false;
    /**
     * Starts facing forward. A horizontal velocity of exactly zero counts as not forward, so a
     * hero standing still with goingForward true flips to backward on the next update.
     */
    private boolean goingForward = true;
    /**
     * Is -1 while facing backward, so the tilt angle is mirrored for the flipped body.
     */
    private int angleMultiplier = 1;

    public SkeletonVisual(MessageSystem messageSystem, Motion motion,
                          SkeletonBodyPart root, TextureID texture) {
        this.messageSystem = messageSystem;
        this.textureID = texture;
        this.root = root;
        this.motion = motion;
        messageSystem.registerListener(RopeDetachedMessage.class, this);
        messageSystem.registerListener(RopeAttachedMessage.class, this);
        messageSystem.registerListener(LevelStartMessage.class, this);
    }

    @Override
    public void ropeAttached() {
        ropeAttached = true;
    }

    @Override
    public void ropeDetached() {
        ropeAttached = false;
    }

    /**
     * GameWorld.resetGame sends the level start message before it builds a new visual, so the
     * previous hero visual unregisters here and stops reacting to rope messages of the new level.
     */
    @Override
    public void onNewGameStarting() {
        messageSystem.unregisterListener(RopeDetachedMessage.class, this);
        messageSystem.unregisterListener(RopeAttachedMessage.class, this);
        messageSystem.unregisterListener(LevelStartMessage.class, this);
    }

    // dt = time since last update.
    public void update(float dt) {
        // Check if hero is turning around, if so switch directions.
        if ((motion.velocity.x > 0) != goingForward) {
            // The root part is told about the flip once per change, not on every frame.
            goingForward = !goingForward;
            root.onDirectionChanged(goingForward);
            angleMultiplier = !goingForward ? -1 : 1;
        }

        if (ropeAttached) {
            root.setMode(BehaviourMode.ROPE_ATTATCHED);
        } else {
            root.setMode(BehaviourMode.FREE_ROLL);
        }

        // Tilt the body according to the vertical part of the velocity.
        float additionalRotation = (float) Math.atan2(angleMultiplier * 5 * motion.velocity.y,
                Math.abs(motion.velocity.x));

        // The x argument of atan2 is never negative, so the rotation in radians lies within [-π/2,
        // π/2]. For example, vy 2 and vx 10 while facing forward give atan2(10, 10) ≈ 0.785;
        // facing backward gives −0.785. Zero velocity gives 0.
        root.update(dt, additionalRotation, goingForward, motion.velocity);
    }

    public VisualType getType() {
        return VisualType.WORLD_OBJECT;
    }

    public boolean isMarkedForRemoval() {
        // The hero visual is never flagged for removal, so it stays in the visual world until a
        // new world replaces it.
        return false;
    }

    public void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        // Drawing is skipped entirely when the global flag is off. The root part is drawn at zero
        // offsets relative to the motion.
        if (GameVariables.DRAW_HERO) {
            graphicsEngine.bindTexture(textureID);
            root.draw(graphicsEngine, cameraMatrices, motion, 0, 0, 0);
        }

    }
}
