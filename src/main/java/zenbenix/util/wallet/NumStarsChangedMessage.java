/*
 * One reusable message describing a change in the star total. setData overwrites its fields and
 * returns the same object so it can go straight into a send, and arrive then calls either
 * starsIncreased or starsDecreased on the listener with the stored total and delay.
 */
package zenbenix.util.wallet;

import zenbenix.messagesystem.Message;

public class NumStarsChangedMessage implements Message<StarsChangedListener> {

    private boolean increased = false;
    private int currentStars = 0;
    private float effectDelay = 0;

    public strictfp NumStarsChangedMessage setData( boolean increased, int currentStars, float effectDelay ) {
        this.increased = increased;
        this.currentStars = currentStars;
        this.effectDelay = effectDelay;
        return this;
    }

    /**
     * effectDelay keeps the value from the last three-argument call, or 0 on a fresh message.
     */
    public strictfp NumStarsChangedMessage setData( boolean increased, int currentStars ) {
        this.increased = increased;
        this.currentStars = currentStars;
        return this;
    }

    @Override
    public strictfp void arrive(StarsChangedListener listener) {
        if ( increased )
            listener.starsIncreased(currentStars, effectDelay);
        else
            listener.starsDecreased(currentStars,effectDelay);
    }
}
