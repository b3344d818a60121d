/*
 * Builds a nine-slice quad: a 4 by 4 grid of vertices forming 3 by 3 cells, so a texture's corner
 * and edge bands keep a fixed size while the middle stretches. The constructor fills the texture
 * coordinates and triangle indices once from the texture's atlas region, then calls buildMesh for
 * the default size. buildMesh can be called again later and repositions only the vertices.
 */
package zenrelio.game.graphics;

import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;

import zenbenix.managers.TextureAtlasManager;

//TODO: Take a look at this.
public strictfp class EdgedMesh extends Mesh {
    private float textureEdgeSize = 0.1f; //Texture is divided into 9 by using edge sizes of 0.1 both for x and y.
    private float vertexEdgeSize = 0.1f;  //How large portion of the rectangle is not filled, but edged.
    private final TextureID textureID;
    
    public EdgedMesh(TextureID textureID) {
        // 16 is the 4 by 4 vertex grid and 54 is 9 cells times 2 triangles times 3 indices.
        super(16, 9 * 3 * 2);
        this.textureID = textureID;
        
        initMesh();
        buildMesh(0.5f, 0.5f);
    }
    
    private void initMesh() {
        //CreateTexture coordinates
        Vec4 limits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID);
        // The limits hold the region's origin in the first two entries and its width and height in
        // the last two, so each UV edge band is 10% of the region on its axis.
        float edgeUV_x = (textureEdgeSize * limits.data[2]);
        float edgeUV_y = (textureEdgeSize * limits.data[3]);
        
        float botCoordX = limits.data[0];
        float botCoordY = limits.data[1];
        float topCoordX = limits.data[0] + limits.data[2];
        float topCoordY = limits.data[1] + limits.data[3];
        
        //Top row
        putUVCoord(botCoordX,                   topCoordY);
        putUVCoord(botCoordX + edgeUV_x,        topCoordY);
        putUVCoord(topCoordX - edgeUV_x,        topCoordY);
        putUVCoord(topCoordX,                   topCoordY);
        
        //Middle top row
        putUVCoord(botCoordX,             topCoordY - edgeUV_y);
        putUVCoord(botCoordX + edgeUV_x,  topCoordY - edgeUV_y);
        putUVCoord(topCoordX - edgeUV_x,  topCoordY - edgeUV_y);
        putUVCoord(topCoordX,             topCoordY - edgeUV_y);
        
        //Middle bot row
        putUVCoord(botCoordX,             botCoordY + edgeUV_y);
        putUVCoord(botCoordX + edgeUV_x,  botCoordY + edgeUV_y);
        putUVCoord(topCoordX - edgeUV_x,  botCoordY + edgeUV_y);
        putUVCoord(topCoordX,             botCoordY + edgeUV_y);

        //Bot row
        putUVCoord(botCoordX,             botCoordY);
        putUVCoord(botCoordX + edgeUV_x,  botCoordY);
        putUVCoord(topCoordX - edgeUV_x,  botCoordY);
        putUVCoord(topCoordX,             botCoordY);
        
        //CreateIndices
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                // Cell (x, y) starts at grid index x + 4y; index + 1 is its right neighbour, + 4
                // the one above and + 5 the diagonal, so cell (0,0) gives triangles 0-5-4 and
                // 0-1-5.
                int index = 0 + x + y * 4;
                putTriangleIndices(index + 0, index + 5, index + 4);
                putTriangleIndices(index + 0, index + 1, index + 5);
            }
        }
        rewind();
    }

    public void buildMesh(float size_x, float size_y) {
        //Update vertex coordinates
        float edgeSizeX = vertexEdgeSize / size_x;
        float edgeSizeY = vertexEdgeSize / size_y;
        
        this.rewind();
        
        //Bot row
        this.putVertex(-1.0f,              -1.0f, 0.0f);
        this.putVertex(-1.0f + edgeSizeX,  -1.0f, 0.0f);
        this.putVertex( 1.0f - edgeSizeX,  -1.0f, 0.0f);
        this.putVertex( 1.0f,              -1.0f, 0.0f);
        
        //Middle bot row
        this.putVertex(-1.0f              ,-1.0f + edgeSizeY, 0.0f);
        this.putVertex(-1.0f + edgeSizeX, -1.0f + edgeSizeY, 0.0f);
        this.putVertex( 1.0f - edgeSizeX, -1.0f + edgeSizeY, 0.0f);
        this.putVertex( 1.0f,             -1.0f + edgeSizeY, 0.0f);
        
        //Middle top row
        this.putVertex(-1.0f,                 1.0f - edgeSizeY, 0.0f);
        this.putVertex(-1.0f + edgeSizeX,     1.0f - edgeSizeY, 0.0f);
        this.putVertex( 1.0f - edgeSizeX,     1.0f - edgeSizeY, 0.0f);
        this.putVertex( 1.0f,                 1.0f - edgeSizeY, 0.0f);
        
        //Top row
        this.putVertex(-1.0f,              1.0f, 0.0f);
        this.putVertex(-1.0f + edgeSizeX,  1.0f, 0.0f);
        this.putVertex( 1.0f - edgeSizeX,  1.0f, 0.0f);
        this.putVertex( 1.0f,              1.0f, 0.0f);
        
        this.rewind();
    }
}
