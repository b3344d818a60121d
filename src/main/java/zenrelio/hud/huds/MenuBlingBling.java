/*
 * Draws a pulsing circle through the explosion shader that fades toward a target visibility and
 * takes no input. userTick advances a time counter and eases visibility toward its target. draw
 * passes time, visibility, position, radius and both colors as uniforms, then renders the shared
 * circle buffer as a triangle fan.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.Shader;
import gles.shaders.ShaderMemory;

import java.nio.FloatBuffer;

import zenrelio.ui.graphics.NinroShaders;

import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;

public class MenuBlingBling extends CascadingComponent 
{
	/**
	 * Passed as both the projection and the view matrix, so only the model matrix places the
	 * circle.
	 */
	private static final Matrix4 IDENTITY_MATRIX = new Matrix4();
	
	private final InputHandler inputHandler = new NoInputHandler();
	private final Matrix4 modelMatrix = new Matrix4();
	private float time = 0;
	private float visibilityFloat = 0;
	private float targetVisibility = 0;
	private final Color innerColor;
	private final Color outerColor;
	
	public MenuBlingBling(MenuComponent parent, Color innerColor, Color outerColor)
	{
		super(parent);

		this.innerColor = innerColor;
		this.outerColor = outerColor;
	}

	@Override
    public strictfp InputHandler getInputHandler() 
	{
		return inputHandler;
	}

	@Override
    public strictfp void childComponentCall(String who, String what) 
	{		
	}

	@Override
    public strictfp void draw(GraphicsEngine graphicsEngine) 
	{
		final SoulGL2 gl = graphicsEngine.getGL();
		// Below 0.01 visibility nothing is drawn, so a faded-out effect costs no draw call.
		if(visibilityFloat < 0.01f) return;

		FloatBuffer buffer = PrimitiveBuffers.circleBuffer;
		final Shader shader = graphicsEngine.startProgram(NinroShaders.NinroShaderID.EXPLOSION);
		// The radius pulses by 5 percent around 0.5: sin runs from -1 to 1, which gives a range of
		// 0.475 to 0.525.
		final float radius = 0.5f * (1 + 0.05f * FastMath.sin(time));
		final float xx = getPosition().x;
		// y is multiplied by the aspect ratio, as is the y scale below, so the center and the
		// shape use the same aspect-corrected units.
		final float yy = getPosition().y * graphicsEngine.getAspectRatio();
		
		modelMatrix.makeTranslationMatrix(xx, yy, 0);
		modelMatrix.scale(radius, radius * graphicsEngine.getAspectRatio(), 1);
		
		ShaderMemory.setUniformVec1(gl, shader, "time", time);
		ShaderMemory.setUniformVec1(gl, shader, "radius", radius);
		ShaderMemory.setUniformVec2(gl, shader, "center", xx, yy);
		ShaderMemory.setUniformVec1(gl, shader, "d", 0.2f);
		ShaderMemory.setUniformVec1(gl, shader, "lifetime", visibilityFloat);
		
		ShaderMemory.setUniformVec4(gl, shader, "innerColor", innerColor.r, innerColor.g, innerColor.b, innerColor.a);
		ShaderMemory.setUniformVec4(gl, shader, "outerColor", outerColor.r, outerColor.g, outerColor.b, outerColor.a);
		
		ShaderMemory.setUniformMat4(gl, shader, "projectionMatrix", IDENTITY_MATRIX);
		ShaderMemory.setUniformMat4(gl, shader, "viewMatrix", IDENTITY_MATRIX);
		ShaderMemory.setUniformMat4(gl, shader, "modelMatrix", modelMatrix);

		final int vertexPositionHandle = shader.getAttribLocation(gl, "vertexPosition");
				
		// The buffer is a shared static, so it is rewound to read from its start. Vertices are
		// read as x,y pairs, so the vertex count is capacity / 2.
		buffer.rewind();
		gl.glEnableVertexAttribArray(vertexPositionHandle);
		gl.glVertexAttribPointer(vertexPositionHandle, 2, gl.GL_FLOAT, false, 0, buffer);
		gl.glDrawArrays(gl.GL_TRIANGLE_FAN, 0, buffer.capacity() / 2);
		gl.glDisableVertexAttribArray(vertexPositionHandle);
	}

	/**
	 * Sets only the target; userTick moves the visible value toward it gradually.
	 */
	public strictfp void setTargetVisibility(float targetVisibility) 
	{
		this.targetVisibility = targetVisibility;
	}

	@Override
    public strictfp void userTick(float dt) 
	{
		time += dt;
		// Each tick closes the fraction dt of the remaining gap. Going from 0 toward 1 with dt
		// 0.1, the value becomes 0.1, then 0.19.
		visibilityFloat += (targetVisibility - visibilityFloat) * dt;
	}
}
