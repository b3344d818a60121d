/*
 * Keeps the level's tessellated terrain polygons with their textures, plus separate boundary
 * meshes, and draws them as layers. The layers are a themed background, opaque polygons drawn with
 * blending turned off, and boundary strips drawn with blending turned on. Meshes are added once
 * while the level is built and are then drawn every frame. Each draw method leaves blending as it
 * set it, so callers decide the order of the layers.
 */
package zenrelio.game.graphics.terrain;

import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.primitives.StaticMesh;
import gles.renderer.DrawableRenderer;
import gles.renderer.StaticDrawableRenderer;
import gles.view.CameraFrustum;

import java.util.ArrayList;

import zenrelio.game.world.level.NinroPolygon;
import zenrelio.game.world.objects.NinroMaterials;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.matrix.Matrix4;
import zenbenix.math.physics.Material;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.util.settings.GameVariables;

public class VisualLevel {
    /**
     * Passed unchanged to every PolygonTesselator this class creates.
     */
    private static final Vec4 uvLimits = new Vec4(0f, 0f, 0.05f, -0.05f);
    private final ArrayList<MeshAndTexture> polygonMeshes = new ArrayList<>();
    private final ArrayList<Mesh> polygonBoundaryMeshes = new ArrayList<>();
    private final CameraFrustum camera;

    public VisualLevel(CameraFrustum camera) {
        this.camera = camera;
    }

    public strictfp void addPolygonBoundary(Mesh polygonBoundary) {
        polygonBoundaryMeshes.add(polygonBoundary);
    }

    public strictfp void drawBackground(GraphicsEngine g) {

        g.bindTexture(NinroTextureID.ACTIVE_THEME_BACKGROUND);
        g.getBackgroundRenderer().draw(camera);
    }

    public strictfp void drawPolygons(GraphicsEngine g, Matrix4 mvpMatrix) {

        SoulGL2 gl = g.getGL();
        // Blending stays off after this method returns until something enables it again.
        gl.glDisable(SoulGL2.GL_BLEND);

        // GameVariables.USE_VBO picks between drawing each polygon's plain Mesh and its StaticMesh
        // copy; MeshAndTexture builds both, so either path has data to draw.
        if (!GameVariables.USE_VBO) {
            DrawableRenderer dr = g.getDrawableRenderer();
            dr.startDrawingDrawable(mvpMatrix, Color.WHITE);
            for (int i = 0; i < polygonMeshes.size(); i++) {
                MeshAndTexture mt = polygonMeshes.get(i);
                // The texture is rebound for each polygon, because polygons can carry different
                // textures.
                g.bindTexture(mt.textureID);
                dr.draw(mt.mesh);
            }
            dr.stopDrawingDrawable();
        } else {
            StaticDrawableRenderer sdr = g.getStaticDrawableRenderer();
            sdr.startDrawingDrawable(mvpMatrix, Color.WHITE);
            for (int i = 0; i < polygonMeshes.size(); i++) {
                MeshAndTexture mt = polygonMeshes.get(i);
                g.bindTexture(mt.textureID);
                sdr.draw(mt.staticMesh);
            }
            sdr.stopDrawingDrawable();
        }
    }

    public strictfp void drawPolygonBoundaries(GraphicsEngine g, Matrix4 mvpMatrix) {
        SoulGL2 gl = g.getGL();

        DrawableRenderer dr = g.getDrawableRenderer();
        gl.glEnable(SoulGL2.GL_BLEND);
        // All boundaries share one texture, so it is bound once before the loop, and blending
        // stays enabled after the method returns.
        g.bindTexture(NinroTextureID.ACTIVE_THEME_POLYGON_BOUNDARY);
        dr.startDrawingDrawable(mvpMatrix, Color.WHITE);
        for (int i = 0; i < polygonBoundaryMeshes.size(); i++) {
            Mesh boundaryMesh = polygonBoundaryMeshes.get(i);
            dr.draw(boundaryMesh);
        }
        dr.stopDrawingDrawable();
    }

    public strictfp void addPolygon(NinroPolygon poly) {
        PolygonTesselator pt = new PolygonTesselator(uvLimits);
        Mesh polyMesh = pt.tesselate(poly);
        // Materials are compared by reference: only the SOLID_GROUND instance gets the theme's
        // ground texture, and any other material falls back to DEFAULT.
        TextureID textureID = TextureID.DEFAULT;

        Material material = poly.getMaterial();

        if (material == NinroMaterials.SOLID_GROUND) {
            textureID = NinroTextureID.ACTIVE_THEME_SOLID_GROUND;
        }

        polygonMeshes.add(new MeshAndTexture(polyMesh, textureID));
    }


    /**
     * Pairs a polygon mesh with its texture and also holds a StaticMesh built from the same mesh
     * at construction, which the USE_VBO drawing path uses.
     */
    private static class MeshAndTexture {
        public Mesh mesh;
        public TextureID textureID;
        public StaticMesh staticMesh;

        private MeshAndTexture(Mesh mesh, TextureID textureID) {
            this.mesh = mesh;
            this.textureID = textureID;

            staticMesh = new StaticMesh(mesh);
        }
    }
}
