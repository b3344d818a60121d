/*
 * Accumulates per-frame counts of collision tests and hits in public fields that the collision
 * code increments directly. Every stepSize-th call to print prints each counter divided by
 * stepSize, which is the integer average per call, and then zeroes all counters. For example, 600
 * object-group checks over 120 calls print "OG-Tests: 5". Any total below 120 prints 0.
 */
package zenrelio.settings;

public strictfp class CollisionDetectionStats {
    public int objobjAccurateChecks = 0;
    public int objobjCircleChecks = 0;
    public int objgrpCheckHits = 0;
    public int objgrpChecks = 0;
    public int objobjSegmentTests = 0;

    /**
     * Number of print calls since the last report.
     */
    private int counter = 0;
    /**
     * This is both the report interval and the divisor, so it must stay above zero.
     */
    private int stepSize = 120;

    public int objterGroupCircleChecks = 0;
    public int objterGroupCircleHits = 0;
    public int linesegmentCircleTest = 0;
    public int linesegmentAccurateTest = 0;
    public int linesegmentAccurateHits = 0;

    public int grpgrpTerrainChecks = 0;

    private void printStats() {
        System.out.println("----------------");
        System.out.println("OG-Tests: " + objgrpChecks / stepSize);
        System.out.println("OG-Hits: " + objgrpCheckHits / stepSize);
        System.out.println("OO-Circle Checks: " + objobjCircleChecks / stepSize);
        System.out.println("OO-Accurate Checks: " + objobjAccurateChecks / stepSize);
        System.out.println("OO-Segment Checks: " + objobjSegmentTests / stepSize);
        System.out.println();
        System.out.println("GGT-Circle: " + grpgrpTerrainChecks / stepSize);
        System.out.println("OTG-Circle: " + objterGroupCircleChecks / stepSize);
        System.out.println("OTG-CircleHits: " + objterGroupCircleHits / stepSize);
        System.out.println("OT-Circle: " + linesegmentCircleTest / stepSize);
        System.out.println("OT-Accurate: " + linesegmentAccurateTest / stepSize);
        System.out.println("OT-Accurate Hits: " + linesegmentAccurateHits / stepSize);
        System.out.println("----------------");
    }

    public void print() {
        counter++;
        // The counter resets to 0 right here, so reports occur on calls 120, 240, 360 and so on.
        if (counter == stepSize) {
            counter = 0;
            printStats();

            // Every public counter is zeroed after printing so the next window starts from
            // nothing. A new counter must be added both here and in printStats.
            objobjAccurateChecks = 0;
            objobjCircleChecks = 0;
            objgrpCheckHits = 0;
            objgrpChecks = 0;

            objobjSegmentTests = 0;

            grpgrpTerrainChecks = 0;

            objterGroupCircleChecks = 0;
            objterGroupCircleHits = 0;
            linesegmentCircleTest = 0;
            linesegmentAccurateTest = 0;
            linesegmentAccurateHits = 0;
        }
    }
}
