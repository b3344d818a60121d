/*
 * Reset, copy and clear operations shared by the replay storage classes, with T as the
 * implementing type.
 */
package zenrelio.game.util.input;

public interface GameEventStorage<T> {
    void resetRead();
    void resetWrite();
    void copyData(T t);
    void clear();
}
