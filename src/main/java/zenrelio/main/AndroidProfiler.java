/*
 * Android profiler whose start and stop hooks drive Android's method tracing through
 * android.os.Debug, writing a trace under the given name.
 */
package zenrelio.main;

import android.os.Debug;

import zenbenix.util.Profiler;

public strictfp class AndroidProfiler extends Profiler {

    @Override
    public void internalStartMethodTracing(String traceName) {
        Debug.startMethodTracing(traceName);
    }

    @Override
    public void internalStopMethodTracing() {
        Debug.stopMethodTracing();
    }
}
