/*
 * Bundles the recorded inputs, the debug values and a level checksum into one replay, and moves it
 * in and out of GZIP-compressed Java serialization. Saving goes either to a file through the
 * service manager's file IO or to an in-memory stream built from a copy. Both refuse a replay
 * whose input recording overflowed. Loading reads a whole object using only an allowed set of
 * classes, then copies its contents into this instance, so a failed load leaves the current data
 * unchanged.
 */
package zenrelio.game.util.input;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import zenbenix.managers.ServiceManager;
import zenbenix.math.primitives.Vector2;

public class ReplayData implements GameEventStorage<ReplayData>,Serializable {
    /**
     * Built from the concrete classes a replay contains plus every superclass of each. This way
     * serializable superclasses such as Number, whose descriptors also appear in the stream, pass
     * the check.
     */
    private static final Set<String> REPLAY_CLASS_NAMES = replayClassNames();

    private static Set<String> replayClassNames() {
        final Set<String> names = new HashSet<>();
        final Class<?>[] roots = {ReplayData.class, InputStorage.class, DebugStorage.class, Vector2.class,
                ArrayList.class, Float.class, float[].class, int[].class, Vector2[].class};
        for (Class<?> root : roots) {
            for (Class<?> c = root; c != null; c = c.getSuperclass()) {
                names.add(c.getName());
            }
        }
        return names;
    }
    private final InputStorage inputStorage;
    private final DebugStorage debugStorage;
    /**
     * Set by callers and carried through copying and serialization unchanged; this class never
     * computes it.
     */
    private int levelChecksum;

    public ReplayData() {
        inputStorage = new InputStorage();
        debugStorage = new DebugStorage();
    }

    public strictfp InputStorage getInputStorage() {
        return inputStorage;
    }
    public strictfp DebugStorage getDebugStorage() {
        return debugStorage;
    }
    public strictfp void setLevelChecksum(int levelChecksum) {
        this.levelChecksum = levelChecksum;
    }

    public strictfp boolean saveToFile(String replayFile) {
        boolean saved = false;
        // An overflowed recording is not written, and the method returns false.
        if (inputStorage.isValidReplay()) {
            // A null stream, meaning the file could not be opened, also returns false.
            final FileOutputStream fos = ServiceManager.fileIO.openForWrite(replayFile);
            if (fos != null) {
                final GZIPOutputStream gos;
                try {
                    gos = new GZIPOutputStream(fos);
                } catch (IOException e) {
                    try { fos.close(); } catch (IOException ignored) { }
                    return saved;
                }
                try {
                    final ObjectOutputStream oos = new ObjectOutputStream(gos);
                    oos.writeObject(this);
                    oos.flush();
                    gos.flush();
                    fos.flush();
                    // Closing the object stream also closes the GZIP and file streams beneath it,
                    // which writes the GZIP trailer; the later close calls find them already
                    // closed.
                    oos.close();
                    gos.close();
                    fos.close();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    try { fos.close(); } catch (IOException ignored) { }
                }
            }
        }
        return saved;
    }

    public strictfp ByteArrayInputStream getCopyAsInputStream() throws InputStorageException {
        if (inputStorage.isValidReplay()) {
            ReplayData replayCopy = new ReplayData();
            // Serializes a fresh copy rather than this instance; the copy's debug read cursor
            // starts at zero while its input cursors match this one.
            replayCopy.copyData(this);
            try {
                // 75000 is only the starting buffer capacity; the buffer grows as needed.
                final ByteArrayOutputStream bao = new ByteArrayOutputStream(75000);
                final GZIPOutputStream gos = new GZIPOutputStream(bao);
                final ObjectOutputStream oos = new ObjectOutputStream(gos);
                oos.writeObject(replayCopy);
                oos.flush();
                gos.flush();
                bao.flush();
                oos.close();
                // The GZIP stream must be closed before toByteArray so that its trailer is
                // included in the bytes.
                gos.close();
                bao.close();
                return new ByteArrayInputStream(bao.toByteArray());
            } catch (IOException e) {
                throw new InputStorageException(e);
            }
        } else {
            throw new InputStorageException("Replay not valid");
        }
    }

    public strictfp boolean loadFromStream(InputStream inputStream) {
        boolean loaded = false;
        final GZIPInputStream gis;
        try {
            // Constructing the stream reads the GZIP header, so non-GZIP input fails here and
            // returns false.
            gis = new GZIPInputStream(inputStream);
        } catch (IOException e) {
            return loaded;
        }
        try {
            final ObjectInputStream ois = new ObjectInputStream(gis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Rejects any class outside the allowed set before it is loaded.
                    if (!REPLAY_CLASS_NAMES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in replay data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are always rejected.
                    throw new InvalidClassException("Unexpected proxy class in replay data");
                }
            };
            final ReplayData replayData = (ReplayData)ois.readObject();
            copyData(replayData);
            loaded = true;
        } catch (InvalidClassException e) {
            // Also reached when the allowed-set check rejects a class, since that check throws
            // InvalidClassException.
            System.out.println("ERROR: Replay data from older version of the game.");
        } catch (IOException e) {
            System.out.println("ERROR: IO exception.");
        } catch (ClassNotFoundException e) {
            System.out.println("ERROR: Class not found exception.");
        }
        return loaded;
    }

    public strictfp boolean loadFromFile(String replayFile) {
        // Try-with-resources accepts a null stream, and that case is handled just below.
        try (final FileInputStream fis = ServiceManager.fileIO.openForRead(replayFile)) {
            if (fis == null) {
                return false;
            }
            return loadFromStream(fis);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
	public strictfp void resetRead() {
        inputStorage.resetRead();
        debugStorage.resetRead();
    }

    @Override
	public strictfp void resetWrite() {
        inputStorage.resetWrite();
        debugStorage.resetWrite();
    }

    @Override
	public strictfp void copyData(ReplayData replayData) {
        // The checksum is copied too, so a loaded or copied replay keeps the checksum it was
        // recorded with.
        inputStorage.copyData(replayData.getInputStorage());
        debugStorage.copyData(replayData.getDebugStorage());

        levelChecksum = replayData.levelChecksum;
    }

    @Override
	public strictfp void clear() {
        inputStorage.clear();
        debugStorage.clear();
    }

    public strictfp int getLevelChecksum() {
        return levelChecksum;
    }
}
