/*
 * Maps named animation states onto consecutive ranges of one frame sequence and picks a frame
 * within a state's range from a progress value.
 */
package zenrelio.game.graphics;

import java.util.HashMap;
import java.util.Map;

public strictfp class Animation {

    public static strictfp class AnimationPiece {
        int start;
        int frames;

        public AnimationPiece(int start, int frames) {
            this.start = start;
            this.frames = frames;    
        }
    }
    
    private Map<String, AnimationPiece> animations = new HashMap<>();
    private int totalFrames = 0;
    
    public void addFrames(String animationState, int frames) {
        if (frames == 0)
            throw new RuntimeException("Tried to add 0 frames");
        
        // Each state gets the range starting where the previous one ended; re-adding an existing
        // state replaces its range but still grows the total, so the old frames stay counted.
        animations.put(animationState, new AnimationPiece(totalFrames, frames));
        totalFrames += frames;
    }

    public int getTotalFrames() {
        return totalFrames;    
    }
    
    public int getNextFrame(String animationState, float animationProgress) {
        AnimationPiece animationPiece = animations.get(animationState);
        if (animationPiece == null)
            throw new RuntimeException("Animation does not support AnimationState '" + animationState + "'");
        
        // Progress 1.0 is one full cycle: with 4 frames, progress 1.3 gives 5, which wraps to 1
        // and returns start + 1.
        int currentFrame = (int)(animationPiece.frames * animationProgress);
        currentFrame %= animationPiece.frames;
        
        return animationPiece.start + currentFrame;
    }
}
