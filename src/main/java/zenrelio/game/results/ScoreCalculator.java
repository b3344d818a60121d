/*
 * Scores a level as 1000 minus the world's elapsed seconds, truncated to an int; for example, 37.6
 * s gives 962.
 */
package zenrelio.game.results;

import zenrelio.game.meta.GameWorld;

public strictfp class ScoreCalculator {

    public static int calculateScore(GameWorld gameWorld) {

        final int pointBase = 1000;
        float time = gameWorld.getWorld().getSeconds();

        // TODO: what about ropes and damage?

        return (int) (pointBase - time);
    }

}
