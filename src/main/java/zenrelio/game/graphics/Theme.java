/*
 * Bundles the five texture IDs and the sound theme ID that give one episode its look and sound,
 * fixed at construction and read back through getters.
 */
package zenrelio.game.graphics;

import gles.TextureID;

import zenrelio.game.sounds.NinroSoundThemeID;

public strictfp class Theme {
    private final TextureID menuID;
    private final TextureID menuButtonID;
    private final TextureID backgroundID;
    private final TextureID solidGroundID;
    private final TextureID polygonBoundaryID;
    private final NinroSoundThemeID soundThemeID;
    
    /**
     * All five texture arguments share one type, so passing them in the wrong order still
     * compiles; the order is menu, menu button, background, solid ground, polygon boundary.
     */
    public Theme(TextureID menuID, TextureID menuButtonID, TextureID backgroundID, TextureID solidGroundID, TextureID polygonBoundaryID, NinroSoundThemeID soundThemeID) {
        this.menuID = menuID;
        this.menuButtonID = menuButtonID;
        this.backgroundID = backgroundID;
        this.solidGroundID = solidGroundID;
        this.polygonBoundaryID = polygonBoundaryID;
        this.soundThemeID = soundThemeID;
    }
    
    public NinroSoundThemeID getSoundThemeID() { return soundThemeID; }
    public TextureID getPolygonBoundaryID() { return polygonBoundaryID; }
    public TextureID getBackgroundID() { return backgroundID; }
    public TextureID getSolidGroundID() { return solidGroundID; }
    public TextureID getMenuTextureID() { return menuID; }
    public TextureID getMenuButtonTextureID() { return menuButtonID; }
}
