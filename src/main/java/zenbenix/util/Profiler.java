/*
 * Static facade for method tracing in which a platform subclass registered with setInstance does
 * the work, and both static calls do nothing while no instance is set.
 */
package zenbenix.util;

public abstract strictfp class Profiler {

    private static Profiler instance;

    public abstract void internalStartMethodTracing(String name);

    public abstract void internalStopMethodTracing();

    public static void setInstance(Profiler instance) {
        Profiler.instance = instance;
    }

    public static void startMethodTracing(String tracename) {
        if (instance != null)
            instance.internalStartMethodTracing(tracename);
    }

    public static void stopMethodTracing() {
        if (instance != null)
            instance.internalStopMethodTracing();
    }
}
