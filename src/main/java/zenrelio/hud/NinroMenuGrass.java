/*
 * A grass tuft drawn as a four-vertex quad whose top edge sways sideways by a sine of the tuft's
 * own clock. Each tick rebuilds the vertices from the current position and offset while the bottom
 * edge stays fixed; draw only submits the mesh inside the parent's grass batch.
 */
package zenrelio.hud;

import gles.GraphicsEngine;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import java.nio.Buffer;

import zenbenix.math.FastMath;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class NinroMenuGrass extends CascadingComponent {

	/**
	 * Four vertices and six indices hold the two triangles of one quad.
	 */
	private Mesh mesh = new Mesh(4, 6);

	/**
	 * These fixed sizes, not the random dimensions, set the extent of the quad's vertices.
	 */
	private float width = 0.6f;
	private float height = 0.5f;
	
	private float xOffSet = 0.0f;

	/**
	 * Random starting phase in [0, 100) so the tufts do not sway in step.
	 */
	private float globalTime = (float)(Math.random() * 100);
		
	public NinroMenuGrass(MenuComponent parent, float x, float y) {
		super(parent);
		
		// Position is set raw and as target before setVertices runs, so the first vertices use the
		// final spot.
		this.getRawPosition().x = x;
		this.getRawPosition().y = y;
		
		this.setTargetPosition(x, y);
		
		float scale = (float)(Math.random() * 0.5f + 1.0f);

    	float xDim = scale * 0.6f;
    	float yDim = scale * 0.3f;

		setTargetDimensions(xDim, yDim);
		getRawDimensions().x = xDim;
    	getRawDimensions().y = yDim;

    	// Two triangles forming a quad
    	mesh.putTriangleIndices(0, 1, 2);
    	mesh.putTriangleIndices(2, 3, 0);

    	// Vertex 0 top-left, vertex 1 bottom-left, vertex 2 bottom-right, vertex 3 top-right
    	mesh.putUVCoord(0, 0);
    	mesh.putUVCoord(0, 1);
    	mesh.putUVCoord(1, 1);
    	mesh.putUVCoord(1, 0);

    	setVertices();

    	mesh.rewind();
	}
	
	/**
	 * Rewinding first makes the four puts overwrite the same slots on every call instead of
	 * running past the buffer's four-vertex capacity.
	 */
	private void setVertices() {
		((Buffer) mesh.getVertices()).rewind();

		// The top vertices are shifted by xOffSet to make the grass sway
		mesh.putVertex(
				getPosition().x - width * 0.5f + xOffSet,
				getPosition().y + height * 0.5f, 0.0f);

		// The bottom vertices take no offset, so the root stays in place while the top sways.
		mesh.putVertex(
				getPosition().x - width * 0.5f,
				getPosition().y - height * 0.5f, 0.0f);

		mesh.putVertex(
				getPosition().x + width * 0.5f,
				getPosition().y - height * 0.5f, 0.0f);

		mesh.putVertex(
				getPosition().x + width * 0.5f + xOffSet,
				getPosition().y + height * 0.5f, 0.0f);

		((Buffer) mesh.getVertices()).rewind();
	}
	
	@Override
	public InputHandler getInputHandler() {
    	return null;
    }
	
	@Override
    public void childComponentCall(String who, String what) {}

	@Override
	public void draw(GraphicsEngine graphicsEngine) {
		DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();
		// Texture and matrix come from the parent's batch opened before this call.
		drawableRenderer.draw(mesh);
	}
	
	@Override
	public void userTick(float dt) {
		// The clock advances 0.75 per second, giving a sway period of 2π/0.75, about 8.4 seconds.
		globalTime += dt * 0.75f;

		// Offset stays within ±0.1 × 0.6 = ±0.06 of the upright position.
		xOffSet = FastMath.sin(globalTime) * 0.1f * width;

		setVertices();
	}
}
