/*
 * Draws an animated menu backdrop: a sky layer, drifting clouds, a second fullscreen layer,
 * swaying grass tufts and falling leaves, all faded in or out together through one Color's alpha.
 * show and hide only set the direction of the fade, and userTick moves alpha by dt toward 1 or 0
 * and advances every child while alpha is above a small threshold. draw paints the layers in a
 * fixed back-to-front order, so later layers cover earlier ones. Clouds and leaves hold a
 * reference to the same Color instance, so their alpha follows this fade with no further calls.
 */
package zenrelio.hud;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.DrawableRenderer;

import java.util.ArrayList;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class NinroMenuBackground extends CascadingComponent {
    private final ArrayList<NinroMenuCloud>         clouds = new ArrayList<>(5);
    private final ArrayList<NinroMenuGrass>          grasses = new ArrayList<>(5);
    private final ArrayList<NinroMenuLeaf>             leaves = new ArrayList<>(5);

    /**
     * Used to start the grass batch and never modified; each grass mesh carries its own position
     * in its vertex coordinates.
     */
    private final Matrix4 identityMatrix = new Matrix4();

	/**
	 * Only alpha changes; it is the fade level shared by the background, clouds and leaves.
	 */
	private final Color color = new Color(1.0f, 1.0f, 1.0f, 1.0f);

    /**
     * +1 fades in and -1 fades out; together with the starting alpha of 1 the backdrop begins
     * fully visible.
     */
    private float alphaChangeDirection = 1.0f;

    public NinroMenuBackground(MenuComponent parent) {
    	super(parent);

    	setTargetDimensions(2, 2);
    	
    	// Writing the raw dimensions as well as the target keeps both at 2 from construction.
    	getRawDimensions().x = 2;
    	getRawDimensions().y = 2;

    	// Cloud x positions step down by 0.4 from 1.0 to -0.6, spreading them across the width.
    	clouds.add(new NinroMenuCloud(this,	color,  1.00f,  0.299994f));
    	clouds.add(new NinroMenuCloud(this,	color,  0.60f,  0.4799904f));
    	clouds.add(new NinroMenuCloud(this,	color,  0.20f,  0.3599928f));
        clouds.add(new NinroMenuCloud(this,	color, -0.20f,  0.299994f));
        clouds.add(new NinroMenuCloud(this,	color, -0.60f,  0.41999158f));

        // Shifts every grass row by the same amount; at 0 the listed heights are used as they are.
        float y_modifier = 0.0f;

        // Tufts are listed from higher y (-0.77) to lower (-0.87) and drawn in list order, so
        // lower tufts are painted over higher ones.
        grasses.add(new NinroMenuGrass(this,	-0.15f , -0.77f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.75f , -0.78f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	-0.65f , -0.78f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.50f , -0.79f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.00f , -0.80f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	-0.90f , -0.82f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.75f , -0.85f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.90f , -0.85f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	-0.30f , -0.85f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	 0.30f , -0.87f + y_modifier));
        grasses.add(new NinroMenuGrass(this,	-0.80f , -0.87f + y_modifier));

        // The last argument here is the leaf's bob amplitude and height band, not its y position.
        leaves.add(new NinroMenuLeaf(this, color,  1.00f, 0.25f));
        leaves.add(new NinroMenuLeaf(this, color,  0.80f, 0.27f));
        leaves.add(new NinroMenuLeaf(this, color,  0.60f, 0.29f));
        leaves.add(new NinroMenuLeaf(this, color,  0.40f, 0.23f));
        leaves.add(new NinroMenuLeaf(this, color, -0.20f, 0.22f));
        leaves.add(new NinroMenuLeaf(this, color, -0.30f, 0.15f));
        leaves.add(new NinroMenuLeaf(this, color, -0.50f, 0.26f));
        leaves.add(new NinroMenuLeaf(this, color, -0.60f, 0.30f));
        
        leaves.add(new NinroMenuLeaf(this, color, 	 0.20f, 0.22f));
        leaves.add(new NinroMenuLeaf(this, color, 	 0.0f, 0.15f));
        leaves.add(new NinroMenuLeaf(this, color, 	-0.80f, 0.26f));
        leaves.add(new NinroMenuLeaf(this, color, 	-0.95f, 0.30f));
    }

    @Override
    public void userTick(float dt) {
        // Example: after hide, with dt 0.016 alpha drops 0.016 per tick, reaching 0 after about 63
        // ticks; the clamp stops it at 0 or 1.
        color.a = FastMath.clamp(color.a + dt * alphaChangeDirection, 0.0f, 1.0f);

        // Children advance only while visible, so a faded-out scene freezes and resumes where it
        // stopped.
        if(isActive()) {
	        for(int i = 0; i < clouds.size(); i++) {
	            clouds.get(i).tick(dt);
	        }
	        
	        for(int i = 0; i < grasses.size(); i++) {
	            grasses.get(i).tick(dt);
	        }
	        
	        for(int i = 0; i < leaves.size(); i++) {
	        	leaves.get(i).tick(dt);
	        }
        }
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

    	// The same visibility check skips every draw call once the fade has finished.
    	if(isActive()) {
	    	graphicsEngine.bindSubTexture(NinroTextureID.MENU_BACKGROUND);
	    	drawableRenderer.drawFullscreen(color);
	    	
	    	for(int i= 0; i < clouds.size(); i++) {
	    		clouds.get(i).draw(graphicsEngine);
	        }
	    	
	    	graphicsEngine.bindSubTexture(NinroTextureID.MENU_MAIN_BACKGROUND);
	    	drawableRenderer.drawFullscreen(color);

	    	// Grass texture is bound once for the whole batch, so each tuft's draw only submits
	    	// its mesh.
	    	drawableRenderer.startDrawingDrawable(identityMatrix, color);
	    	graphicsEngine.bindTexture(NinroTextureID.MENU_DECORATION_GRASS);

	        
	        for(int i = 0; i < grasses.size(); i++) {
	        	grasses.get(i).draw(graphicsEngine);
	        }
	        drawableRenderer.stopDrawingDrawable();
	        
	        // Leaves are drawn after the grass batch is closed because each leaf supplies its own
	        // matrix and texture.
	        for(int i= 0; i < leaves.size(); i++) {
	        	leaves.get(i).draw(graphicsEngine);
	        }
    	}
    }

    @Override
    public void hide() {
        alphaChangeDirection = -1.0f;
    }

    @Override
    public void show() {
        alphaChangeDirection = 1.0f;
    }

    public boolean isActive() {
        // After a full fade-out the clamp leaves alpha at exactly 0, which falls below this
        // threshold.
        return color.a > 0.001f;
    }
}
