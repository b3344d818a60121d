/*
 * Shows a floating signed number that rises, drifts away from its neighbours and fades out over
 * one second. init resets the instance and returns it, so one object can be reused. setNeighbours
 * must supply non-null neighbours before update, because update pushes the text away from both of
 * them on every step.
 */
package zenrelio.game.graphics.effects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.text.Font;

import zenrelio.game.graphics.visualobjects.VisualObject;

import zenbenix.math.primitives.Vector2;
import zenbenix.util.StaticString;

public strictfp class PenaltyEffect implements VisualObject {
    private PenaltyEffect nextPenalty, prevPenalty;
    private final Vector2 position = new Vector2();
    private final StaticString text = new StaticString(6);
    private final Color color = new Color(0f, 0f, 0f, 0f);
    private float objectTime = 0f;
    
    public void setNeighbours(PenaltyEffect prev, PenaltyEffect next) {
        this.prevPenalty = prev;
        this.nextPenalty = next;
    }
    
    public PenaltyEffect init(Vector2 position, float penalty) {
        this.text.clear();
        this.objectTime = 0f;
        // Positive penalties show red with a minus sign; zero and negative ones show green with a
        // plus sign, and the value is negated so only its magnitude is appended.
        if (penalty > 0f) {
            this.color.r = 1f;
            this.color.g = 0f;
            this.color.b = 0f;
            this.color.a = 0f;
            this.text.append('-');
        } else {
            this.color.r = 0f;
            this.color.g = 1f;
            this.color.b = 0f;
            this.color.a = 0f;
            this.text.append('+');
            penalty *= -1f;
        }
        this.text.append(penalty, 2);
        this.position.copyFrom(position);
        return this;
    }
    
    public void runAwayFrom(PenaltyEffect other, float dt) {
        // The step is 5·dt·d/|d|², so the push weakens with distance: 0.5 apart with dt 0.1 moves
        // 1 unit. The tiny constant stops a zero distance from dividing by zero, so a coincident
        // or self neighbour gives no push.
        float dist = this.position.distanceSquared(other.position) + 1e-11f;
        float dx = this.position.x - other.position.x;
        float dy = this.position.y - other.position.y;
        this.position.x += 5f * dt * dx/dist;
        this.position.y += 5f * dt * dy/dist;
    }
    
    @Override public void update(float dt) {
        this.objectTime += dt;
        this.position.y += 4f * dt;
        // Alpha stays 1 for the first half second, then falls as 2 − 2t (0.5 at t = 0.75) and
        // reaches 0 at t = 1, when removal begins.
        this.color.a = 1f - (objectTime > 0.5f ? 2f * objectTime - 1f : 0f);
        runAwayFrom(nextPenalty, dt);
        runAwayFrom(prevPenalty, dt);
    }

    @Override public VisualType getType() {
        return VisualType.EFFECT;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return objectTime > 1f;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        graphicsEngine.bindTexture(TextureID.FONT_LENKA);
        float scale = (4f - objectTime * 0.5f) * 0.2f;
        graphicsEngine.getTextRenderer().drawText(cameraMatrices.getViewMatrix(), cameraMatrices.getProjectionMatrix(), this.text, Font.LENKA, position.x, position.y, scale, color);
    }
    
}
