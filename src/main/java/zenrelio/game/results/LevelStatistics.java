/*
 * Accumulates one level's results. Message listeners count rope attachments and sum penalty and
 * bonus amounts. Time used, score and the level are set from outside through setters. clear resets
 * the counters for a new attempt.
 */
package zenrelio.game.results;

import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.game.util.messagesystem.listeners.PainMessageListener;
import zenrelio.game.util.messagesystem.listeners.RopeMessageListener;
import zenrelio.game.util.messagesystem.messages.PainMessage;
import zenrelio.game.util.messagesystem.messages.RopeAttachedMessage;

import zenbenix.messagesystem.MessageSystem;

public strictfp class LevelStatistics implements RopeMessageListener, PainMessageListener {
    private int ropesUsed;
    private float timeUsed;
    private float pain;
    private float bonus;
    private EpisodeLevel level;
    private int score;

    /**
     * Registers for both message types, so counts grow from the moment this object exists until
     * clear is called.
     */
    public LevelStatistics(MessageSystem messageSystem) {
        messageSystem.registerListener(RopeAttachedMessage.class, this);
        messageSystem.registerListener(PainMessage.class, this);
    }

    /**
     * Leaves level and score untouched. Only the counters and the time are reset.
     */
    public void clear() {
        ropesUsed = 0;
        timeUsed = 0.0f;
        pain = 0.0f;
        bonus = 0.0f;
    }

    public int getRopesUsed() {
        return ropesUsed;
    }

    @Override
    public void ropeAttached() {
        ropesUsed++;
    }

    @Override
    public void ropeDetached() {
    }

    @Override
    public void gotPenalty(float amount) {
        // Penalties add up without bound; two messages of 5.0 and 2.5 give 7.5.
        pain += amount;
    }

    @Override
    public void gotBonus(float amount) {
        bonus += amount;
    }

    public void setTimeUsed(float timeUsed) {
        this.timeUsed = timeUsed;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public float getTimeUsed() {
        return timeUsed;
    }

    public float getBonus() {
        return bonus;
    }

    public float getPenalty() {
        return pain;
    }

    public void setLevel(EpisodeLevel level) {
        this.level = level;
    }

    public String getLevelName() {
        // Returns an empty string when no level has been set yet.
        return (level == null) ? "" : level.getLevelName();
    }

    public EpisodeLevel getLevel() {
        return level;
    }
}
