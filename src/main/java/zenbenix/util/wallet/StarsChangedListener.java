/*
 * Callbacks picked by NumStarsChangedMessage.arrive, each given the available star total and a
 * delay.
 */
package zenbenix.util.wallet;

public interface StarsChangedListener {
    void starsIncreased(int currentStars, float effectDelay);

    void starsDecreased(int currentStars, float effectDelay);
}
