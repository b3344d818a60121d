/*
 * Platform hook that opens named files as raw input or output streams.
 */
package zenbenix.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public interface FileIO {
    FileInputStream openForRead(String fileName);

    FileOutputStream openForWrite(String fileName);
}
