// Host stand-in (the play command): runs Host inside a Robolectric sandbox on command lines from
// a file or standard input.
package host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * {@code mvn -q test-compile exec:java -Dexec.mainClass=host.Play < commands.txt} (or
 * {@code -Dexec.args=commands.txt}). Ends at the end of the input or when the activity finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class Play {
    /** System property naming the command file; it carries main's argument into the sandbox. */
    private static final String SCRIPT = "host.script";

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(SCRIPT, args[0]);
        }
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The game's network worker thread never ends, so the exit is explicit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws IOException {
        String script = System.getProperty(SCRIPT);
        Host host = new Host();
        host.start();
        try (BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script))) {
            for (String line; !host.finished() && (line = in.readLine()) != null; ) {
                host.run(line);
            }
        } finally {
            host.stop();
        }
    }
}
