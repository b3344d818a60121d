/*
 * Draws a timer bar with the HUD_TIMER shader over a textured background, plus three stars that
 * slide into a centred row under the bar. The caller calls update each frame with the current
 * time, the current limit and the star count. When the limit changes, update restarts the measured
 * time from that moment, and it eases both the bar value and the star positions toward their
 * targets. draw places the HUD near the top of the screen on every call, so positions set earlier
 * are replaced.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import java.nio.Buffer;
import java.util.ArrayList;

import zenrelio.ui.graphics.NinroShaders;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.common.EmptyComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.messagesystem.MessageSystem;

public strictfp class TimerHud {
	private float scaleX = 0.4f;
	private float scaleY = 0.02f;
	private float xpos = -0.5f;
	private float ypos = 0.45f;
	
	private float time = 0.0f;
	/**
	 * The limit being shown. It is compared with exact float inequality, so any different value
	 * restarts the bar.
	 */
	private float activeLimit = 0.0f;
	/**
	 * Value of currentTime when the limit last changed. Both elapsed time and the bar's
	 * denominator are measured from it.
	 */
	private float reductedTime = 0.0f;
	/**
	 * Smoothed elapsed time that draw uses for the bar fill.
	 */
	private float activeTime = 0.0f;
	private int activeStars = 3;
	
	private final Matrix4 modelMatrix = new Matrix4();
	private final Mesh sliderMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));
	private final Mesh starMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));
	private final ArrayList<Vector2> starPositions = new ArrayList<Vector2>();
	
	/**
	 * Has no message system. It only carries the position and dimensions that the background
	 * reads.
	 */
	private final EmptyComponent emptyComponent = new EmptyComponent((MessageSystem) null);
	private final MenuBackground background = new MenuBackground(emptyComponent, NinroTextureID.MENU_TIMERHUD_BACKGROUND, 0.01f);
	
	public TimerHud() {
		// One position per star. Each starts at the origin, and only x is ever moved.
		starPositions.add(new Vector2());
		starPositions.add(new Vector2());
		starPositions.add(new Vector2());
		
		starMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.STAR));

		final float padding = 0.02f;
		// Twice the bar scales plus padding, so the background frames a 2-unit rectangle scaled by
		// scaleX and scaleY.
		emptyComponent.getDimensions().x = scaleX*2 + padding;
		emptyComponent.getDimensions().y = scaleY*2 + padding;
		
		emptyComponent.getPosition().x = xpos;
		emptyComponent.getPosition().y = ypos;
		
		background.buildMesh(scaleX, scaleY);
	}
	
	public void setPosition(float x, float y) {
		xpos = x;
		ypos = y;
		
		emptyComponent.getPosition().x = xpos;
		emptyComponent.getPosition().y = ypos;
	}
	
	public void reset() {
		time = 0.0f;
		activeLimit = 0.0f;
		reductedTime = 0.0f;
		activeTime = 0.0f;
		activeStars = 3;
	}
	
	public void draw(GraphicsEngine graphicsEngine) {
		SoulGL2 gl = graphicsEngine.getGL();

        float aspectRatio = graphicsEngine.getAspectRatio();
            
        final float topY = 1.0f / aspectRatio;
        // Example: at aspect ratio 1.5, topY is about 0.667 and y is 0.667 - 0.01 - 0.05, about
        // 0.607.
        final float y = topY - scaleY*0.5f - 0.05f;
        
        setPosition(-0.5f, y);
        
        background.draw(graphicsEngine);
        
		// y is multiplied by the aspect ratio because HUD y coordinates are stored divided by it.
		modelMatrix.makeTranslationMatrix(xpos, ypos * aspectRatio, 0);
		modelMatrix.scale(scaleX, scaleY * aspectRatio, 1);
		
		Shader shader = graphicsEngine.startProgram(NinroShaders.NinroShaderID.HUD_TIMER);
		
		((Buffer)sliderMesh.getVertices()).rewind();
        
        int vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");
        int MVPHandle = shader.getUniformLocation(gl, "MVPMatrix");
        
        gl.glEnableVertexAttribArray(vertexPositionHandle);
        
        // Fill fraction. If the limit changed to 30 at time 10, the denominator is 20, and at time
        // 15 the fill eases toward 5/20 = 0.25.
        ShaderMemory.setUniformVec1(gl, shader, "percentage", activeTime / (activeLimit - reductedTime));
        gl.glUniformMatrix4fv(MVPHandle, 1, false, modelMatrix.data, 0);
        gl.glVertexAttribPointer(vertexPositionHandle, 3, gl.GL_FLOAT, false, 0, sliderMesh.getVertices());
        // The index count is the full capacity of the mesh's index buffer.
        gl.glDrawElements(gl.GL_TRIANGLES, sliderMesh.getIndices().capacity(), gl.GL_UNSIGNED_SHORT, sliderMesh.getIndices());
        
        gl.glDisableVertexAttribArray(vertexPositionHandle);
        
        DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();
        
        for(int i = 0; i < 3; i++) {
        	// Stars sit 0.1 below the bar, at the x values eased in updateStars.
        	modelMatrix.makeTranslationMatrix(starPositions.get(i).x, (ypos - 0.1f) * aspectRatio, 0);
    		modelMatrix.scale(0.05f, 0.05f * aspectRatio, 1);

        	drawableRenderer.drawDrawable(modelMatrix, starMesh, Color.WHITE, NinroTextureID.Objects.STAR);
        }
	}
	
	public void update(float currentTime, float nextLimit, int numStars) {
		time = (currentTime - reductedTime);
		
		// A new limit makes the current moment the new zero point, so the bar starts again from
		// empty.
		if(activeLimit != nextLimit) {
			reductedTime = currentTime;
			time = (currentTime - reductedTime);
			activeLimit = nextLimit;
		}
		
		// Moves 10% of the way to the real elapsed time on each call. dt is not used, so the
		// easing speed depends on how often update is called.
		activeTime += (time - activeTime) * 0.1f;
		activeStars = numStars;
		
		updateStars();
	}
	
	private void updateStars() {
		for(int i = 0; i < 3; i++) {
			if(activeStars > i) {
				// Centres the active stars 0.15 apart around xpos. With 3 stars they go to
				// xpos+0.15, xpos and xpos-0.15, and with 2 stars to xpos±0.075.
				float targetPosX = xpos - 0.15f * (i - (activeStars - 1) * 0.5f);
				Vector2 starPos = starPositions.get(i);
				starPos.x += (targetPosX - starPos.x) * 0.1f;
			} else {
				// Stars beyond the active count slide toward x = -1.2 at the same 10% per call.
				float targetPosX = -1.2f;
				Vector2 starPos = starPositions.get(i);
				starPos.x += (targetPosX - starPos.x) * 0.1f;
			}
		}
	}
}
