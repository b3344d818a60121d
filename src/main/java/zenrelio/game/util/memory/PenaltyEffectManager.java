/*
 * Builds four penalty effects once, links them into a circular ring, and hands them out in
 * rotation so the same objects are reused.
 */
package zenrelio.game.util.memory;

import zenrelio.game.graphics.effects.PenaltyEffect;

/**
 * Recycles a fixed ring of penalty effects, each linked to its neighbours.
 */
public strictfp class PenaltyEffectManager {
    private static final int MAX_EFFECT_COUNT = 4;

    private PenaltyEffect[] effects = new PenaltyEffect[MAX_EFFECT_COUNT];

    private int currentEffect = 0;

    public PenaltyEffectManager() {
        for (int i = 0; i < MAX_EFFECT_COUNT; i++) {
            effects[i] = new PenaltyEffect();
        }

        // Interior effects link to their array neighbours; the two ends are linked below so index
        // 0 and the last index wrap around to each other.
        for (int i = 1; i < MAX_EFFECT_COUNT-1; i++) {
            effects[i].setNeighbours(effects[i-1], effects[i+1]);
        }
        effects[0].setNeighbours(effects[MAX_EFFECT_COUNT-1], effects[1]);
        effects[MAX_EFFECT_COUNT-1].setNeighbours(effects[MAX_EFFECT_COUNT-2], effects[0]);
    }

    public PenaltyEffect getNextPenaltyEffect() {
        // Advances before reading, so the first call returns index 1, not 0; after index 3 it
        // wraps back to 0.
        currentEffect = (currentEffect + 1) % MAX_EFFECT_COUNT;
        return effects[currentEffect];
    }
}
