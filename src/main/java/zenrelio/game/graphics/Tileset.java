/*
 * Treats a texture as a uniform grid of rows by columns and sets a quad's texture coordinates to
 * the fractional bounds of one cell.
 */
package zenrelio.game.graphics;

import gles.primitives.TexturedVisualQuad;

public strictfp class Tileset {
    private int rows;
    private int columns;

    public Tileset(int height, int width) {
        rows = height;
        columns = width;
    }

    public void updateTexCoords(int row, int column, TexturedVisualQuad quad) {
        float tileWidth = 1f / columns;
        float tileHeight = 1f / rows;
        
        // With 2 rows and 4 columns, row 1 column 2 spans 0.5 to 0.75 horizontally and 0.5 to 1.0
        // vertically.
        quad.updateTexCoords(
                (column + 0) * tileWidth, 
                (column + 1) * tileWidth,
                (row + 0) * tileHeight,
                (row + 1) * tileHeight
                );
    }
}
