/*
 * Records a run as a list of per-frame time steps plus rope inputs. Each input is tagged with how
 * many time steps had been stored when it happened, so playback can issue it at the same point.
 * Playback reads both lists through separate cursors: a caller takes nextDt each frame and, while
 * hasActiveInput is true, consumes inputs with nextInput. Storage has a fixed size; once either
 * list is full, further stores are dropped and the replay is marked invalid until resetWrite.
 */
package zenrelio.game.util.input;

import java.io.Serializable;

import zenrelio.settings.HeroDefinition;

import zenbenix.math.primitives.Vector2;

public class InputStorage implements GameEventStorage<InputStorage>,Serializable {
    /**
     * Marks a slot that holds no point. A detach is stored as a slot left at this value, so an
     * attach at x equal to Float.MAX_VALUE would read back as a detach.
     */
    private static final float UNINITIALIZED_VALUE = Float.MAX_VALUE;
    private static final int MAXIMUM_DT_COUNT = 10000;
    private static final int MAXIMUM_INPUT_COUNT = 1000;

    private int heroDefinition;
    private final float[] dts;
    /**
     * The Vector2 objects are allocated once in the constructor and then overwritten in place,
     * never replaced.
     */
    private final Vector2[] inputPoints;
    private final int[] inputTimes;
    private int numDts;
    private int numInputs;
    private boolean validReplay;
    private int currentDt;
    private int currentInput;

    public InputStorage() {
        dts = new float[MAXIMUM_DT_COUNT];
        inputPoints = new Vector2[MAXIMUM_INPUT_COUNT];
        inputTimes = new int[MAXIMUM_INPUT_COUNT];
        numDts = 0;
        numInputs = 0;
        currentDt = 0;
        currentInput = 0;

        for (int i = 0; i < MAXIMUM_INPUT_COUNT; i++) {
            inputPoints[i] = new Vector2(UNINITIALIZED_VALUE, UNINITIALIZED_VALUE);
        }

        // Fills every slot with defaults; the points must already exist here because resetWrite
        // writes into them.
        resetWrite();
    }

    @Override
    public strictfp void resetRead() {
        currentDt = 0;
        currentInput = 0;
    }

    public strictfp void setHeroDefinition(HeroDefinition heroDefinition) {
        this.heroDefinition = heroDefinition.id;
    }

    @Override
    public strictfp void resetWrite() {
        numDts = 0;
        numInputs = 0;
        // Validity is restored only here, so an overflow stays recorded until the next recording
        // starts.
        validReplay = true;
        for (int i = 0; i < MAXIMUM_DT_COUNT; i++) {
            dts[i] = 0;
        }

        for (int i = 0; i < MAXIMUM_INPUT_COUNT; i++) {
            inputTimes[i] = 0;
            inputPoints[i].x = UNINITIALIZED_VALUE;
            inputPoints[i].y = UNINITIALIZED_VALUE;
        }
    }

    public strictfp void storeDt(float dt) {
        if (numDts < MAXIMUM_DT_COUNT) {
            dts[numDts] = dt;
            numDts++;
        } else {
            validReplay = false;
        }
    }

    public strictfp void storeRopeAttach(float targetX, float targetY) {
        if (numInputs < MAXIMUM_INPUT_COUNT) {
            inputPoints[numInputs].x = targetX;
            inputPoints[numInputs].y = targetY;
            // Tags the input with the count of time steps stored so far; for example, after three
            // storeDt calls the input gets time 3 and is replayed once three dts have been read.
            inputTimes[numInputs] = numDts;
            numInputs++;
        } else {
            validReplay = false;
        }
    }

    public strictfp void storeRopeDetach() {
        // Uninitialized values for targetX, targetY === detach
        if (numInputs < MAXIMUM_INPUT_COUNT) {
            // No point is written, so the slot keeps the value resetWrite gave it.
            inputTimes[numInputs] = numDts;
            numInputs++;
        } else {
            validReplay = false;
        }
    }

    public strictfp float nextDt() {
        // The asserts in the read methods only run when Java assertions are enabled; with them
        // off, an invalid replay is still read.
        assert(validReplay);
        if (currentDt < numDts) {
            return dts[currentDt++];
        } else {
            throw new RuntimeException("InputStorage ran out of dts. Should never happen.");
        }
    }

    public strictfp boolean hasNextDt() {
        return currentDt < numDts;
    }

    public strictfp boolean hasActiveInput() {
        assert(validReplay);
        // Several inputs with the same time are all active at that step, so callers can keep
        // consuming until this returns false.
        return (currentInput < numInputs) && (inputTimes[currentInput] == currentDt);
    }

    public strictfp Vector2 nextInput() {
        assert(validReplay);
        // Returns the stored Vector2 itself, not a copy, without checking the cursor against
        // numInputs, so call it only after hasActiveInput returns true.
        return inputPoints[currentInput++];
    }

    @Override
    public strictfp void copyData(InputStorage inputStorage) {
        assert(inputStorage.validReplay);

        numDts = inputStorage.numDts;
        numInputs = inputStorage.numInputs;
        // Copies the read cursors as well, so the copy resumes playback at the same place.
        currentDt = inputStorage.currentDt;
        currentInput = inputStorage.currentInput;
        heroDefinition = inputStorage.heroDefinition;

        validReplay = inputStorage.validReplay;

        int i;
        for (i = 0; i < MAXIMUM_DT_COUNT; i++) {
            dts[i] = inputStorage.dts[i];
        }

        for (i = 0; i < MAXIMUM_INPUT_COUNT; i++) {
            inputPoints[i].copyFrom(inputStorage.inputPoints[i]);
            inputTimes[i] = inputStorage.inputTimes[i];
        }
    }

    @Override
    public strictfp void clear() {
        resetRead();
        resetWrite();
    }

    public strictfp boolean nextInputIsAttach() {
        assert(validReplay);
        return inputPoints[currentInput].x != UNINITIALIZED_VALUE;
    }

    public strictfp HeroDefinition getHeroDefinition() {
        assert(validReplay);
        return HeroDefinition.getDefinitionByID(heroDefinition);
    }

    public strictfp boolean isValidReplay() {
        return validReplay;
    }
}
