/*
 * Draws a textured 9-slice panel stretched over its parent's rectangle, using a mesh of a 4×4
 * vertex grid that forms 9 cells. initMesh fills texture coordinates from the atlas region and the
 * triangle indices, and buildMesh rewrites the vertex positions for the parent's current size on
 * each draw, so the border keeps a fixed width. userTick fades the drawn color by the OPACITY
 * animated value. The mesh must exist and textureID and edgeSize must be set before initMesh runs.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class MenuBackground extends CascadingComponent {

    private final Matrix4 modelMatrix = new Matrix4();
    /**
     * Border width as a fraction of the texture region's width and height in UV space. With 0.1
     * and a region 0.25 wide, the border UV strip is 0.025 wide.
     */
    private float edgeSize = 0.1f;
    /**
     * Working copy rebuilt from baseColor every tick and passed to the renderer.
     */
    private final Color color;
    /**
     * Untouched source color, returned by getColor, so changing it changes every later tick's
     * color.
     */
    private final Color baseColor;
    private final TextureID textureID;
    private final Mesh backgroundMesh;

    public MenuBackground(MenuComponent parent, Color color, TextureID textureID) {
        super(parent);
        this.color = new Color(color);
        this.baseColor = new Color(color);
        this.textureID = textureID;

        // 16 vertices for the 4×4 grid and 54 indices for 9 cells × 2 triangles × 3 corners.
        backgroundMesh = new Mesh(16, 54);
        initMesh();
        // Starting positions as for a 0.5 × 0.5 parent; draw replaces them with the parent's real
        // size.
        buildMesh(0.5f, 0.5f);
        getAnimatedValues().setValue("OPACITY", 1.0f);
    }

    public MenuBackground(MenuComponent parent, TextureID textureID) {
        this(parent, Color.WHITE, textureID);
    }

    public MenuBackground(MenuComponent parent, TextureID textureID, float edgeSize) {
        this(parent, Color.WHITE, textureID);
        this.edgeSize = edgeSize;
        // Runs initMesh again so the UVs use the new edgeSize; the delegated constructor already
        // ran it with the default 0.1.
        initMesh();
    }

    public MenuBackground(MenuComponent parent, Color color, TextureID textureID, float edgeSize) {
        this(parent, color, textureID);
        this.edgeSize = edgeSize;
        initMesh();
    }

    private void initMesh() {
        // The code reads data[0] and data[1] as the region's lower corner and data[2] and data[3]
        // as its width and height. For limits (0.5, 0.25, 0.25, 0.25) and edgeSize 0.1, the UV
        // columns are 0.5, 0.525, 0.725 and 0.75.
        Vec4 limits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID);

        float edgeUV_x = edgeSize * limits.data[2];
        float edgeUV_y = edgeSize * limits.data[3];
        float botCoordX = limits.data[0];
        float botCoordY = limits.data[1];
        float topCoordX = limits.data[0] + limits.data[2];
        float topCoordY = limits.data[1] + limits.data[3];

        // UV rows run from topCoordY down to botCoordY, in the same order buildMesh writes vertex
        // rows from y = -1 up to y = 1, so UV row i pairs with vertex row i.
        backgroundMesh.putUVCoord(botCoordX, topCoordY);
        backgroundMesh.putUVCoord(botCoordX + edgeUV_x, topCoordY);
        backgroundMesh.putUVCoord(topCoordX - edgeUV_x, topCoordY);
        backgroundMesh.putUVCoord(topCoordX, topCoordY);

        backgroundMesh.putUVCoord(botCoordX, topCoordY - edgeUV_y);
        backgroundMesh.putUVCoord(botCoordX + edgeUV_x, topCoordY - edgeUV_y);
        backgroundMesh.putUVCoord(topCoordX - edgeUV_x, topCoordY - edgeUV_y);
        backgroundMesh.putUVCoord(topCoordX, topCoordY - edgeUV_y);

        backgroundMesh.putUVCoord(botCoordX, botCoordY + edgeUV_y);
        backgroundMesh.putUVCoord(botCoordX + edgeUV_x, botCoordY + edgeUV_y);
        backgroundMesh.putUVCoord(topCoordX - edgeUV_x, botCoordY + edgeUV_y);
        backgroundMesh.putUVCoord(topCoordX, botCoordY + edgeUV_y);

        backgroundMesh.putUVCoord(botCoordX, botCoordY);
        backgroundMesh.putUVCoord(botCoordX + edgeUV_x, botCoordY);
        backgroundMesh.putUVCoord(topCoordX - edgeUV_x, botCoordY);
        backgroundMesh.putUVCoord(topCoordX, botCoordY);

        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // index is the first corner of cell (x, y) in the 4-wide grid, where +1 is the
                // next column, +4 the next row and +5 the diagonal. For cell (1, 2), index 9 gives
                // triangles (9, 14, 13) and (9, 10, 14).
                int index = x + y * 4;
                backgroundMesh.putTriangleIndices(index, index + 5, index + 4);
                backgroundMesh.putTriangleIndices(index, index + 1, index + 5);
            }
        }
    }

    /**
     * Writes positions in a local -1..1 square with border offsets of 0.05 / size. After draw
     * scales by size × 0.5, the border is always 0.025 wide: for size_x 0.5, edgeSizeX is 0.1 and
     * scales to 0.025.
     */
    public void buildMesh(float size_x, float size_y) {
        float edgeSizeX = 0.05f / size_x;
        float edgeSizeY = 0.05f / size_y;

        // Rewinding first lets each call write the 16 positions from the start of the mesh instead
        // of after the previous ones.
        backgroundMesh.rewind();
        backgroundMesh.putVertex(-1, -1, 0);
        backgroundMesh.putVertex(-1 + edgeSizeX, -1, 0);
        backgroundMesh.putVertex(1 - edgeSizeX, -1, 0);
        backgroundMesh.putVertex(1, -1, 0);

        backgroundMesh.putVertex(-1, -1 + edgeSizeY, 0);
        backgroundMesh.putVertex(-1 + edgeSizeX, -1 + edgeSizeY, 0);
        backgroundMesh.putVertex(1 - edgeSizeX, -1 + edgeSizeY, 0);
        backgroundMesh.putVertex(1, -1 + edgeSizeY, 0);

        backgroundMesh.putVertex(-1, 1 - edgeSizeY, 0);
        backgroundMesh.putVertex(-1 + edgeSizeX, 1 - edgeSizeY, 0);
        backgroundMesh.putVertex(1 - edgeSizeX, 1 - edgeSizeY, 0);
        backgroundMesh.putVertex(1, 1 - edgeSizeY, 0);

        backgroundMesh.putVertex(-1, 1, 0);
        backgroundMesh.putVertex(-1 + edgeSizeX, 1, 0);
        backgroundMesh.putVertex(1 - edgeSizeX, 1, 0);
        backgroundMesh.putVertex(1, 1, 0);

        backgroundMesh.rewind();
    }

    public Color getColor() {
        return baseColor;
    }

    @Override
    public InputHandler getInputHandler() {
        // Has no input handler of its own.
        return null;
    }

    @Override
    public void childComponentCall(String who, String what) {
    }


    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Draws over its own parent; the public overload can place it over any other component.
        draw(graphicsEngine, getParent());
    }

    @Override
    public void userTick(float dt) {
        float opacity = getAnimatedValues().getAnimatedValue("OPACITY");
        // Copying from baseColor first keeps the alpha from compounding across ticks. Base alpha
        // 0.8 with opacity 0.5 gives 0.4.
        color.copyFrom(baseColor);
        color.a = baseColor.a * opacity;
    }

    public void draw(GraphicsEngine graphicsEngine, MenuComponent parent) {
        Vector2 parentPosition = parent.getPosition();
        Vector2 parentDimensions = parent.getDimensions();

        // Rebuilt every draw so the border thickness follows the parent's current, possibly
        // animating, dimensions.
        buildMesh(parentDimensions.x, parentDimensions.y);

        // Only the y translation and the y scale are multiplied by the aspect ratio; x is used as
        // is.
        modelMatrix.makeTranslationMatrix(parentPosition.x, parentPosition.y * graphicsEngine.getAspectRatio(), 1.0f);
        modelMatrix.scale(parentDimensions.x * 0.5f, parentDimensions.y * 0.5f * graphicsEngine.getAspectRatio(), 1.0f);

        graphicsEngine.getDrawableRenderer().drawDrawable(modelMatrix, backgroundMesh, color, textureID);
    }
}
