/*
 * Accumulates seconds from repeated tick calls; setSeconds overwrites the total directly.
 */
package zenrelio.game.world;

public strictfp class Timer {
    private float seconds;
    
    public void tick(float dt) {
        seconds += dt;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }
    
    public float getSeconds() {
        return this.seconds;
    }
}
