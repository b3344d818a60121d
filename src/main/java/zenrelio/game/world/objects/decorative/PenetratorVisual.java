/*
 * Draws two line segments as a permanent decoration: the penetrated segment in red and the
 * penetrator in blue. Both segments are static fields. setPositions therefore changes what every
 * instance draws on its next draw. update does nothing, and isMarkedForRemoval always returns
 * false, so a visual stays until something else removes it.
 */
package zenrelio.game.world.objects.decorative;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;

import zenrelio.game.graphics.visualobjects.VisualObject;

import zenbenix.math.primitives.LineSegment;

public class PenetratorVisual implements VisualObject {
    private static LineSegment p1 = new LineSegment();
    private static LineSegment p2 = new LineSegment();

    @Override
    public strictfp void update(float dt) {

    }

    @Override
    public strictfp VisualType getType() {
        return VisualType.DECORATION;
    }

    @Override
    public strictfp boolean isMarkedForRemoval() {
        return false;
    }

    @Override
    public strictfp void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        graphicsEngine.getPrimitiveRenderer().drawLine(cameraMatrices.getViewMatrix(), cameraMatrices.getProjectionMatrix(), p1, Color.RED);
        graphicsEngine.getPrimitiveRenderer().drawLine(cameraMatrices.getViewMatrix(), cameraMatrices.getProjectionMatrix(), p2, Color.BLUE);

    }

    public static strictfp void setPositions(LineSegment penetratorSegment, LineSegment penetratedSegment) {
        p1.copyFrom(penetratedSegment);
        p2.copyFrom(penetratorSegment);
    }
}
