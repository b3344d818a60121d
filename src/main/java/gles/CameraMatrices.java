/*
 * Holds references to a view matrix and a projection matrix, and update builds a combined
 * view-projection matrix from them. setMatrices should come first, since both references start
 * null.
 */
package gles;

import zenbenix.math.matrix.Matrix4;

/**
 * Maintains matrices used to transform coordinates into screen space
 */
public strictfp class CameraMatrices {
    private Matrix4 projectionMatrix;
    private Matrix4 viewMatrix;
    
    // viewprojectionmatrix is updated/calculated using the above data
    private final Matrix4 viewProjectionMatrix = new Matrix4();


    public void setMatrices(Matrix4 viewMatrix, Matrix4 projectionMatrix) {
        this.viewMatrix = viewMatrix;
        this.projectionMatrix = projectionMatrix;

        update();
    }

    /**
     * Only references are kept, so after changing either matrix in place this must be called again
     * to refresh the combined result.
     */
    public void update() {
        viewProjectionMatrix.storeMultiplication(projectionMatrix, viewMatrix);
    }

    public Matrix4 getViewMatrix() {
        return viewMatrix;
    }

    public Matrix4 getProjectionMatrix() {
        return projectionMatrix;
    }

    public Matrix4 getViewProjectionMatrix() {
        return viewProjectionMatrix;
    }
}
