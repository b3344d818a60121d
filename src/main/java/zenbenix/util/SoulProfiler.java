/*
 * Nested wall-clock timer driven by paired begin and end calls, which do nothing until enable
 * creates the instance. begin pushes a named start time and extends a space-separated path of open
 * sections. end pops it, checks the name, and records the elapsed milliseconds under that full
 * path, and print dumps every record kept since enable.
 */
package zenbenix.util;

import java.util.ArrayList;

public class SoulProfiler {

    private static SoulProfiler instance;
    
    private final ArrayList<Sample> stackTrace = new ArrayList<Sample>();
    private final ArrayList<Sample> samples = new ArrayList<Sample>();
    private String stackTraceString = "";
    
    private static class Sample {
        public final String name;
        /**
         * For entries on the open stack this is the start time in milliseconds; for recorded
         * samples it holds the elapsed duration instead.
         */
        public final long timestamp;
        
        private Sample(String n, long t) {
            name = n;
            timestamp = t;
        }
    }

    private SoulProfiler() {}

    public static strictfp void enable() {
        instance = new SoulProfiler();
    }

    public static strictfp boolean enabled() {
        return (instance != null);
    }
    
    public static strictfp void disable() {
        // An empty path means every begin has been matched by an end.
        assert instance.stackTraceString.equals("");
        instance = null;
    }

    public static strictfp void begin(String name) {
        if (instance != null) {
            long time = System.currentTimeMillis();
            instance.stackTrace.add(new Sample(name, time));
            instance.stackTraceString += name + " ";
        }
    }
    
    public static strictfp void end(String name) {
        if (instance != null) {
            if (instance.stackTrace.isEmpty()) {
                throw new RuntimeException("SoulProfiler begin/end underflow: " + name);
            }

            Sample s = instance.stackTrace.get(instance.stackTrace.size() - 1);
            instance.stackTrace.remove(instance.stackTrace.size() - 1);
            
            if (!s.name.equals(name)) {
                throw new RuntimeException("SoulProfiler begin/end mismatch: " + s.name + "/" + instance.stackTrace.size() + " != " + name);
            }
            
            long time = System.currentTimeMillis();
            long delta = time - s.timestamp;
            // The sample is named by the path before trimming: after begin("a") then begin("b"),
            // ending "b" records "a b " and leaves "a ".
            instance.samples.add(new Sample(instance.stackTraceString, delta));
            instance.stackTraceString = instance.stackTraceString.substring(0, instance.stackTraceString.length() - name.length() - 1);
        }
    }

    public static strictfp void print() {
        if (instance != null) { 
            for (Sample s : instance.samples) {
                System.out.println("SoulProfiler: " + s.name + ": " + s.timestamp);
            }
        }
    }
}
