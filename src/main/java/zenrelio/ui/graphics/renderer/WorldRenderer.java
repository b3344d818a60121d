/*
 * Draws a game world for one frame. It builds a projection matrix from the camera frustum and a
 * view matrix from the negated camera position, then draws the level and background with depth
 * testing on, followed by optional debug overlays, objects and the timer HUD, each gated by a
 * GameVariables flag. The matrices are fields that are reused every frame and shared by the
 * private helpers. startDrawing must therefore run before drawWorld, and drawWorld must set
 * viewMatrix before any helper reads it. The no-argument draw renders the current world's
 * visualWorld and then the menu over it.
 */
package zenrelio.ui.graphics.renderer;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.view.Camera;

import java.util.ArrayList;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.PlayMode;
import zenrelio.game.world.level.KGroupPolygon;
import zenrelio.game.world.level.KGroupRigidBody;
import zenrelio.game.world.properties.physics.FixedGridCollisionDetector;
import zenrelio.game.world.properties.physics.KGroupCollisionDetector;
import zenrelio.hud.huds.TimerHud;
import zenrelio.ui.graphics.NinroTextureID;
import zenrelio.ui.graphics.StateRenderer;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.Frustum;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.physics.collisions.CollisionDetector;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.settings.GameVariables;

/**
 * World drawing routines.
 */
public strictfp class WorldRenderer implements StateRenderer {
    /**
     * Numeric OpenGL value of the depth-test capability, passed straight to glEnable and
     * glDisable.
     */
    private static final int GL_DEPTH_TEST = 2929;

    private final Matrix4 projectionMatrix = new Matrix4();
    private final Matrix4 viewMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    private final CameraMatrices cameraMatrices = new CameraMatrices();

    private final GameWorld gameWorld;
    private final MenuRenderer menuRenderer;
    private final TimerHud timerHud;

    public WorldRenderer(GameWorld gameWorld, MenuRenderer menuRenderer, TimerHud timerHud) {
        this.gameWorld = gameWorld;
        this.menuRenderer = menuRenderer;
        this.timerHud = timerHud;
        // Receives the view and projection field objects once; these objects are refilled in place
        // each frame and never replaced.
        cameraMatrices.setMatrices(viewMatrix, projectionMatrix);
    }

    private void startDrawing(VisualWorld visualWorld) {
        // Calculate the projection transformation
        Frustum frustum = visualWorld.getCamera().getFrustum();
        // Rebuilt every frame, so any change to the camera frustum takes effect on the next draw.
        projectionMatrix.makeFrustumMatrix(frustum.left, frustum.right, frustum.bottom, frustum.top,
                frustum.near, frustum.far);
    }

    private void drawWorld(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        SoulGL2 gl = graphicsEngine.getGL();
        Camera camera = visualWorld.getCamera();
        // The view is only a translation, with no rotation; a camera at (3, 2, 10) shifts the
        // world by (-3, -2, -10).
        viewMatrix.makeTranslationMatrix(-camera.getX(), -camera.getY(), -camera.getZ());

        // Multiply the two matrices together and store the result in a
        // third matrix so we don't have to do it inside the rendering loop.
        modelViewProjectionMatrix.storeMultiplication(projectionMatrix, viewMatrix);

        // Depth testing covers only the level polygons and the background; it is switched off
        // afterwards, so everything after that is layered in call order.
        gl.glEnable(GL_DEPTH_TEST);

        if (GameVariables.DRAW_LEVEL)
            visualWorld.getVisualLevel().drawPolygons(graphicsEngine, modelViewProjectionMatrix);
        if (GameVariables.DRAW_BACKGROUND)
            visualWorld.getVisualLevel().drawBackground(graphicsEngine);

        gl.glDisable(GL_DEPTH_TEST);

        if (GameVariables.DRAW_POLYGON_BOUNDARIES)
            visualWorld.getVisualLevel().drawPolygonBoundaries(graphicsEngine, modelViewProjectionMatrix);
        if (GameVariables.DRAW_OBJECTS) {
            drawVisualWorldObjects(graphicsEngine, visualWorld);
        }
        // Each helper checks the collision detector's runtime type, and draws nothing when the
        // detector is not the type it handles.
        if (GameVariables.DRAW_GROUPS) {
            drawGroups(graphicsEngine, visualWorld);
            drawBuckets(graphicsEngine, visualWorld);
        }
        if (GameVariables.DRAW_TERRAIN_GROUPS)
            drawTerrainGroups(graphicsEngine, visualWorld);
    }

    private void drawTerrainGroups(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        NinroWorld world = visualWorld.getWorld();
        ArrayList<KGroupPolygon> groups = world.level.getKGroups();
        // Translucent red (alpha 0.3), created anew on every call.
        Color debugCircleColor = new Color(1.0f, 0.3f, 0.3f, 0.3f);
        for (int i = 0; i < groups.size(); i++) {
            Vector2 pos = groups.get(i).getPosition();
            float radius = groups.get(i).getRadius();

            // The circle gets the separate view and projection matrices, not the combined product.
            graphicsEngine.getPrimitiveRenderer().drawCircle(viewMatrix, projectionMatrix, pos.x, pos.y, radius, debugCircleColor);
        }
    }

    private void drawGroups(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        NinroWorld world = visualWorld.getWorld();
        CollisionDetector collisionDetector = world.getCollisionDetector();
        // Any other kind of detector leaves this overlay empty.
        if (collisionDetector instanceof KGroupCollisionDetector) {
            KGroupCollisionDetector kGroupCollisionDetector = (KGroupCollisionDetector) collisionDetector;
            ArrayList<KGroupRigidBody> groups = kGroupCollisionDetector.getkGroupManager().getGroups();
            Color debugCircleColor = new Color(0.3f, 0.3f, 1.0f, 0.3f);
            for (int i = 0; i < groups.size(); i++) {
                Vector2 pos = groups.get(i).getPosition();
                float radius = groups.get(i).getRadius();

                graphicsEngine.getPrimitiveRenderer().drawCircle(viewMatrix, projectionMatrix, pos.x, pos.y, radius, debugCircleColor);
            }
        }
    }

    private void drawBuckets(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        NinroWorld world = visualWorld.getWorld();
        CollisionDetector collisionDetector = world.getCollisionDetector();
        if (collisionDetector instanceof FixedGridCollisionDetector) {
            FixedGridCollisionDetector fixedGridCollisionDetector = (FixedGridCollisionDetector) collisionDetector;
            drawFilledBuckets(graphicsEngine, fixedGridCollisionDetector);
            drawQueriedBuckets(graphicsEngine, fixedGridCollisionDetector, world);
        }
    }

    private void drawQueriedBuckets(GraphicsEngine graphicsEngine, FixedGridCollisionDetector fixedGridCollisionDetector, NinroWorld world) {
        float width = fixedGridCollisionDetector.getGridElementWidth();
        float height = fixedGridCollisionDetector.getGridElementHeight();
        fixedGridCollisionDetector.getGridElementCountX();
        fixedGridCollisionDetector.getGridElementCountY();
        for (int i = 0; i < world.getRigidBodyObjects().size(); i++) {
            // The cast requires every rigid-body object to be a WorldObject; anything else throws
            // ClassCastException.
            WorldObject worldObject = (WorldObject) world.getRigidBodyObjects().get(i);
            Vector2 position = worldObject.getMotionProperty().getPosition();
            // The bucket index times the cell size gives the marker position; bucket 3 with a cell
            // width of 2 puts the circle at x 6.
            float x = fixedGridCollisionDetector.getBucketX(position.x) * width;
            float y = fixedGridCollisionDetector.getBucketY(position.y) * height;

            graphicsEngine.getPrimitiveRenderer().drawCircle(viewMatrix, projectionMatrix, x, y, 0.5f, Color.GREY);
        }
    }

    private void drawFilledBuckets(GraphicsEngine graphicsEngine, FixedGridCollisionDetector fixedGridCollisionDetector) {
        float width = fixedGridCollisionDetector.getGridElementWidth();
        float height = fixedGridCollisionDetector.getGridElementHeight();
        int gridSizeX = fixedGridCollisionDetector.getGridElementCountX();
        int gridSizeY = fixedGridCollisionDetector.getGridElementCountY();
        int counter = 0;
        Color debugCircleColor = new Color(0.3f, 0.3f, 1.0f, 0.3f);
        for (int i = 0; i < gridSizeX; i++) {
            // gridSizeX / 2 is integer division; with 5 cells of width 2 it gives 2, so x runs
            // from -4 to 4 in steps of 2.
            float x = i * width - gridSizeX / 2 * width;
            for (int j = 0; j < gridSizeY; j++) {
                float y = j * height - gridSizeY / 2 * height;

                // Draws the cell rectangle once for each element the cell holds; an empty cell
                // gets no rectangle.
                int size = fixedGridCollisionDetector.getGridElementSize(i, j);
                for (int k = 0; k < size; k++) {
                    graphicsEngine.getPrimitiveRenderer().drawRectangle(viewMatrix, projectionMatrix, x, y, 0.0f, width / 2.0f, height / 2.0f, debugCircleColor);
                    counter++;
                }
                // Horizontal lines are drawn only while i is 0, so each row line is drawn once,
                // not once per column.
                if (i == 0) {
                    graphicsEngine.getPrimitiveRenderer().drawLine(viewMatrix, projectionMatrix, -gridSizeX / 2 * width, y - height / 2.0f, gridSizeX / 2 * width, y - height / 2.0f, Color.RED);
                }
            }
            // Vertical line at the left edge of the column, half a cell width left of its center.
            graphicsEngine.getPrimitiveRenderer().drawLine(viewMatrix, projectionMatrix, x - width / 2.0f, -gridSizeY / 2 * height, x - width / 2.0f, gridSizeY / 2 * height, Color.RED);
        }
        // Green marker at the world origin.
        graphicsEngine.getPrimitiveRenderer().drawCircle(viewMatrix, projectionMatrix, 0.0f, 0.0f, 0.5f, Color.GREEN);

    }

    private void drawVisualWorldObjects(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        // Refreshes the camera data once, before any object, effect or decoration is drawn with
        // it.
        cameraMatrices.update();
        for (int i = 0; i < visualWorld.getWorldObjects().size(); i++)
            visualWorld.getWorldObjects().get(i).draw(graphicsEngine, cameraMatrices);
        for (int i = 0; i < visualWorld.getEffects().size(); i++)
            visualWorld.getEffects().get(i).draw(graphicsEngine, cameraMatrices);
        // Draw order is objects, then effects, then decorations; with depth testing off, later
        // items cover earlier ones.
        for (int i = 0; i < visualWorld.getDecorations().size(); i++)
            visualWorld.getDecorations().get(i).draw(graphicsEngine, cameraMatrices);
    }

    /**
     * Public entry point: the projection is set before the world is drawn, and the HUD is drawn
     * last so it sits over the world.
     */
    public void draw(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        startDrawing(visualWorld);
        drawWorld(graphicsEngine, visualWorld);
        if (GameVariables.DRAW_HUD) {
            drawHUD(graphicsEngine, visualWorld);
        }
    }

    private void drawHUD(GraphicsEngine graphicsEngine, VisualWorld visualWorld) {
        float currentTime = visualWorld.getWorld().getSeconds();
        // The next star limit and the possible star count both come from the level, based on the
        // elapsed world seconds.
        float nextLimit = gameWorld.getLevelManager().getLevel().nextStarLimit(currentTime);
        int possibleStars = gameWorld.getLevelManager().getLevel().starCount(currentTime);

        // The replay marker is drawn only in replay mode.
        if (gameWorld.getPlayMode() == PlayMode.REPLAY) {
            float width = 1f, height = 0.48f;
            // The top edge is 1 / aspect ratio; with ar 1.5, topY is about 0.667 and y1 = 0.667 -
            // 0.24 = 0.427, while x1 = 0.5 + 0.25 = 0.75.
            float leftX = 0f, topY = 1f / graphicsEngine.getAspectRatio();

            float x1 = leftX + 0.5f * width;
            float y1 = topY - 0.5f * height;
            x1 += width / 4f;

            graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(x1, y1, 0.5f * width, 0.5f * height,
                    Color.WHITE, NinroTextureID.MENU_REPLAY);
        }

        // The HUD is updated before drawing, so it shows this frame's time and star values.
        timerHud.update(currentTime, nextLimit, possibleStars);
        timerHud.draw(graphicsEngine);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // The world is drawn first and the menu second, so the menu appears over the world.
        draw(graphicsEngine, gameWorld.getWorld().visualWorld);
        menuRenderer.draw(graphicsEngine);
    }

}
