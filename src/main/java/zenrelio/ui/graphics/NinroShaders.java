/*
 * Registers four shader programs with the engine's shader manager, each built from a vertex and
 * fragment file pair and stored under a NinroShaderID key. The engine's GL object is passed to
 * every createProgram call.
 */
package zenrelio.ui.graphics;

import gles.GraphicsEngineInterface;
import gles.SoulGL2;
import gles.shaders.ShaderID;

import zenbenix.managers.ShaderManager;

public strictfp class NinroShaders {

    public static void createNinroShaders(GraphicsEngineInterface graphicsEngine) {
        ShaderManager shaderManager = graphicsEngine.getShaderManager();

        SoulGL2 gl=graphicsEngine.getGL();

        shaderManager.createProgram(gl, NinroShaderID.GLOW, "aura.vert", "aura.frag");
        shaderManager.createProgram(gl, NinroShaderID.EXPLOSION, "explosion.vert", "explosion.frag");
        shaderManager.createProgram(gl, NinroShaderID.TORRENT, "torrent.vert", "torrent.frag");
        shaderManager.createProgram(gl, NinroShaderID.HUD_TIMER, "hudtimer.vert", "hudtimer.frag");
    }

    /**
     * Keys for the programs created above; GLOW uses the aura shader files rather than files named
     * after itself.
     */
    public enum NinroShaderID implements ShaderID {
        GLOW, EXPLOSION, TORRENT, HUD_TIMER;
    }

}
