/*
 * Writes ints, floats, shorts and strings to the given stream in DataOutputStream's big-endian
 * binary form, rethrowing each IOException as an unchecked RuntimeException.
 */
package zenbenix.util.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public strictfp class Writer {

    private final DataOutputStream out;

    public Writer(OutputStream stream) {
        out = new DataOutputStream(stream);
    }

    public void writeInt(int i) {
        try {
            out.writeInt(i);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeFloat(float f) {
        try {
            out.writeFloat(f);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeShort(short s) {
        try {
            out.writeShort(s);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeString(String s) {
        try {
            // writeUTF emits a two-byte length and then modified UTF-8, so a string whose encoding
            // exceeds 65535 bytes throws, here as RuntimeException.
            out.writeUTF(s);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
