/*
 * Breaks a box into nine fixed pieces, each with a physics piece and a fading visual at the same
 * index. The static block builds all the shapes once from 19 shared corner points in the -1..1 box
 * square, and every instance is handed those same Polygon objects. Each polygon's vertices are
 * stored relative to its piece's offset. The constructor creates the pieces and texture windows,
 * and reposition must be called before each use. It places every piece on a given box, launches it
 * outward, and resets both lifetimes so the instance can be reused.
 */
package zenrelio.game.world.objects.decorative;

import gles.Vec4;

import java.util.ArrayList;

import zenrelio.game.graphics.visualobjects.FadingVisual;
import zenrelio.game.world.objects.physics.BoxSoft;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.PolygonEditor;
import zenbenix.math.primitives.Vector2;

public class BrokenBox {

    /**
     * Corner points of the fracture pattern; neighbouring pieces use the same points, so their
     * edges meet without gaps.
     */
    private final static Vector2[] p = new Vector2[19];
    private final static Polygon[] polygons = new Polygon[9];
    /**
     * Local centre of each piece inside the box square, used both as the polygon origin and as the
     * launch position.
     */
    private final static Vector2[] offsets = new Vector2[polygons.length];
    /**
     * Base launch direction of each piece, pointing roughly away from the box centre; reposition
     * rotates it and scales it by 5.
     */
    private final static Vector2[] velocities = new Vector2[polygons.length];

    private ArrayList<BoxPiece> pieces = new ArrayList<>();
    private ArrayList<FadingVisual> visualPieces = new ArrayList<>();

    static {
        p[0] = new Vector2(-1, 1);
        p[1] = new Vector2(-1, 0.3333333f);
        p[2] = new Vector2(-0.19999999f, 1f);
        p[3] = new Vector2(-1f, -0.33333337f);
        p[4] = new Vector2(-0.7f, -0.38333338f);
        p[5] = new Vector2(-0.5f, 0.1f);
        p[6] = new Vector2(-0.7f, 0.5f);
        p[7] = new Vector2(-1f, -1f);
        p[8] = new Vector2(-0.6f, -1f);
        p[9] = new Vector2(0.1f, 0f);
        p[10] = new Vector2(0.05f, 0.5f);
        p[11] = new Vector2(0.35f, 1f);
        p[12] = new Vector2(1f, 0.4f);
        p[13] = new Vector2(1f, 1f);
        p[14] = new Vector2(0.5f, -0.5f);

        p[15] = new Vector2(0.1f, -0.6f);
        p[16] = new Vector2(0.4f, -1f);
        p[17] = new Vector2(1f, -1f);
        p[18] = new Vector2(-0.1f, -0.2f);

        offsets[0] = new Vector2(-0.75f, 0.85f);
        offsets[1] = new Vector2(-0.75f, 0);
        offsets[2] = new Vector2(-0.1f, 0.5f);
        offsets[3] = new Vector2(0.4f, 0f);
        offsets[4] = new Vector2(-0.85f, -0.85f);
        offsets[5] = new Vector2(-0.5f, -0.6f);
        offsets[6] = new Vector2(0f, -0.7f);
        offsets[7] = new Vector2(0.75f, -0.75f);
        offsets[8] = new Vector2(0.8f, 0.75f);

        velocities[0] = new Vector2(-1f, 1f);
        velocities[1] = new Vector2(-1f, 0.2f);
        velocities[2] = new Vector2(-0.2f, 0.7f);
        velocities[3] = new Vector2(0.7f, -0.1f);
        velocities[4] = new Vector2(-1f, -1f);
        velocities[5] = new Vector2(-0.5f, -0.5f);
        velocities[6] = new Vector2(0f, -0.8f);
        velocities[7] = new Vector2(1f, -0.6f);
        velocities[8] = new Vector2(1f, 1f);

        // Vertices are made local by subtracting the piece offset: for piece 0, p[0] minus (-0.75,
        // 0.85) gives (-0.25, 0.15).
        PolygonEditor[] polygonEditors = new PolygonEditor[polygons.length];
        for (int i = 0; i < polygons.length; i++) {
            polygons[i] = new Polygon();
            polygonEditors[i] = new PolygonEditor(polygons[i]);
        }
        polygonEditors[0].insertVertex(p[0].minus(offsets[0]));
        polygonEditors[0].insertVertex(p[1].minus(offsets[0]));
        polygonEditors[0].insertVertex(p[6].minus(offsets[0]));
        polygonEditors[0].insertVertex(p[2].minus(offsets[0]));
        polygonEditors[1].insertVertex(p[1].minus(offsets[1]));
        polygonEditors[1].insertVertex(p[3].minus(offsets[1]));
        polygonEditors[1].insertVertex(p[4].minus(offsets[1]));
        polygonEditors[1].insertVertex(p[5].minus(offsets[1]));
        polygonEditors[1].insertVertex(p[6].minus(offsets[1]));
        polygonEditors[2].insertVertex(p[2].minus(offsets[2]));
        polygonEditors[2].insertVertex(p[6].minus(offsets[2]));
        polygonEditors[2].insertVertex(p[5].minus(offsets[2]));
        polygonEditors[2].insertVertex(p[9].minus(offsets[2]));
        polygonEditors[2].insertVertex(p[10].minus(offsets[2]));
        polygonEditors[2].insertVertex(p[11].minus(offsets[2]));
        polygonEditors[3].insertVertex(p[10].minus(offsets[3]));
        polygonEditors[3].insertVertex(p[9].minus(offsets[3]));
        polygonEditors[3].insertVertex(p[18].minus(offsets[3]));
        polygonEditors[3].insertVertex(p[15].minus(offsets[3]));
        polygonEditors[3].insertVertex(p[14].minus(offsets[3]));
        polygonEditors[3].insertVertex(p[12].minus(offsets[3]));

        polygonEditors[4].insertVertex(p[3].minus(offsets[4]));
        polygonEditors[4].insertVertex(p[7].minus(offsets[4]));
        polygonEditors[4].insertVertex(p[8].minus(offsets[4]));
        polygonEditors[4].insertVertex(p[4].minus(offsets[4]));
        polygonEditors[5].insertVertex(p[4].minus(offsets[5]));
        polygonEditors[5].insertVertex(p[8].minus(offsets[5]));
        polygonEditors[5].insertVertex(p[18].minus(offsets[5]));
        polygonEditors[5].insertVertex(p[9].minus(offsets[5]));
        polygonEditors[5].insertVertex(p[5].minus(offsets[5]));
        polygonEditors[6].insertVertex(p[8].minus(offsets[6]));
        polygonEditors[6].insertVertex(p[16].minus(offsets[6]));
        polygonEditors[6].insertVertex(p[15].minus(offsets[6]));
        polygonEditors[6].insertVertex(p[18].minus(offsets[6]));

        polygonEditors[7].insertVertex(p[15].minus(offsets[7]));
        polygonEditors[7].insertVertex(p[16].minus(offsets[7]));
        polygonEditors[7].insertVertex(p[17].minus(offsets[7]));
        polygonEditors[7].insertVertex(p[12].minus(offsets[7]));
        polygonEditors[7].insertVertex(p[14].minus(offsets[7]));

        polygonEditors[8].insertVertex(p[11].minus(offsets[8]));
        polygonEditors[8].insertVertex(p[10].minus(offsets[8]));
        polygonEditors[8].insertVertex(p[12].minus(offsets[8]));
        polygonEditors[8].insertVertex(p[13].minus(offsets[8]));
    }

    public BrokenBox() {
        for (int i = 0; i < polygons.length; i++) {
            // A fresh vector is built from the static offset, so the piece's offset is not the
            // shared array entry.
            Vector2 o = new Vector2(offsets[i]);
            BoxPiece piece = new BoxPiece(polygons[i], o);
            pieces.add(piece);
            Vector2 offset = piece.getOffset();
            float scale = 2f;
            // Maps box coordinates -1..1 to texture 0..1 with a half-size window: offset (-0.75,
            // 0.85) gives origin (0.125, 0.925) and size 0.5 by 0.5.
            Vec4 uvLimits = new Vec4(offset.x / scale + 0.5f, offset.y / scale + 0.5f, 1f / scale, 1f / scale);
            visualPieces.add(new FadingVisual(piece, 5f, NinroTextureID.Objects.WOODEN_BOX, uvLimits));
        }
    }

    public strictfp int size() {
        return pieces.size();
    }

    /**
     * Indices match getVisualPiece, so piece i and visual i show the same fragment.
     */
    public strictfp BoxPiece getPiece(int index) {
        return pieces.get(index);
    }

    public strictfp FadingVisual getVisualPiece(int index) {
        return visualPieces.get(index);
    }

    /**
     * Places each piece at the box position plus its offset rotated by the box angle. With angle 0
     * and the box at (10, 5), piece 0 goes to (9.25, 5.85). Velocity is the rotated base direction
     * times 5, plus the box velocity.
     */
    public strictfp void reposition(BoxSoft boxSoft, int outsideRandom) {
        float initialAngle = boxSoft.getMotionProperty().getAngle();
        MotionProperty boxMotionProperty = boxSoft.getMotionProperty();
        for (int i = 0; i < polygons.length; i++) {
            BoxPiece boxPiece = pieces.get(i);
            MotionProperty pieceMotionProperty = boxPiece.getMotionProperty();
            Vector2 position = pieceMotionProperty.getPosition();
            position.copyFrom(offsets[i]);
            position.rotate(initialAngle);
            position.increase(boxMotionProperty.getPosition());
            Vector2 velocity = pieceMotionProperty.getVelocity();
            velocity.copyFrom(velocities[i]);
            velocity.rotate(initialAngle);
            velocity.scale(5f);
            velocity.increase(boxMotionProperty.getVelocity());
            // Gives a repeatable spin per piece. For i 1 and outsideRandom 0, 1273 % 21 is 13, so
            // the value is 3, then 0.3, then spin 3. For non-negative sums the range is -10..10. A
            // negative outsideRandom gives a negative remainder, so the result can go down to -30.
            float pseudoRandom = (i * 1273 + outsideRandom * 9321) % 21 - 10;
            pseudoRandom /= 10f;
            pieceMotionProperty.setAngle(initialAngle);
            pieceMotionProperty.setAngularVelocity(pseudoRandom * 10f);

            // Clears the removal flag and both lifetimes, so a box taken again from a pool starts
            // fresh.
            boxPiece.setMarkedForRemoval(false);
            boxPiece.resetTimeToLive();
            FadingVisual visualBoxPiece = visualPieces.get(i);
            visualBoxPiece.resetTimeToLive();
        }
    }
}
