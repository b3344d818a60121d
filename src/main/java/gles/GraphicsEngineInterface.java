/*
 * Defines the engine services other code can rely on: GL access, managers, texture binding,
 * starting shaders and aspect ratio.
 */
package gles;

import gles.shaders.Shader;
import gles.shaders.ShaderID;

import zenbenix.managers.ShaderManager;
import zenbenix.managers.TextureManager;

public interface GraphicsEngineInterface {
	void bindSubTexture(TextureID subTextureID);

	void bindTexture(TextureID textureID);

	float getAspectRatio();

	SoulGL2 getGL();

	ShaderManager getShaderManager();

	TextureManager getTextureManager();

	Shader startProgram(ShaderID shaderID);

}
