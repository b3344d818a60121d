/*
 * Hands out BrokenBox instances from a pool in round-robin order, so each box comes back after
 * size calls; the first call returns index 1.
 */
package zenrelio.game.world.objects.decorative;

import java.util.ArrayList;

public strictfp class BrokenBoxFactory {

    private int index;

    private ArrayList<BrokenBox> brokenBoxCache = new ArrayList<>();

    public BrokenBoxFactory(int size) {
        reserveSpace(size);
    }

    public void reserveSpace(int size) {
        brokenBoxCache.ensureCapacity(size);
        for (int i = brokenBoxCache.size(); i < size; i++) {
            brokenBoxCache.add(new BrokenBox());
        }

    }

    public BrokenBox createBrokenBox() {
        // With an empty pool the modulo divides by zero and throws ArithmeticException.
        index = (index + 1) % brokenBoxCache.size();
        return brokenBoxCache.get(index);
    }
}
