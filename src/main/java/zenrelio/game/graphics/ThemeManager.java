/*
 * Keeps an ordered list of themes indexed by episode number and applies one on request. Applying a
 * theme points three active-theme texture slots at its textures and sends its sound ID through the
 * message system. The constructor fills the list before applying theme 0, so getTheme never sees
 * an empty list. Episode numbers past the last real theme fall back to the final, all-default
 * entry.
 */
package zenrelio.game.graphics;

import gles.TextureID;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundThemeID;
import zenrelio.game.sounds.SelectSoundThemeMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.messagesystem.MessageSystem;

public strictfp class ThemeManager {
    
    private final ArrayList<Theme> themes = new ArrayList<Theme>();
    /**
     * One message instance is reused: each selectTheme call overwrites its theme ID and sends the
     * same object again.
     */
    private final SelectSoundThemeMessage selectSoundThemeMessage = new SelectSoundThemeMessage();
    
    private final MessageSystem messageSystem;
    
    public ThemeManager(MessageSystem messageSystem) {
        this.messageSystem = messageSystem;
        createThemes();
        selectTheme(0);
    }
    
    public void selectTheme(int episodeNumber) {
        Theme theme = getTheme(episodeNumber);
        // Only the solid ground, background and polygon boundary slots change here; the menu
        // textures are not applied.
        NinroTextureID.ACTIVE_THEME_SOLID_GROUND.setValue(theme.getSolidGroundID());
        NinroTextureID.ACTIVE_THEME_BACKGROUND.setValue(theme.getBackgroundID());
        NinroTextureID.ACTIVE_THEME_POLYGON_BOUNDARY.setValue(theme.getPolygonBoundaryID());
        
        selectSoundThemeMessage.setThemeID(theme.getSoundThemeID());
        messageSystem.send(selectSoundThemeMessage);
    }
    
    private void createThemes() {
        Theme jungle = new Theme(NinroTextureID.THEME_JUNGLE_MENU, NinroTextureID.MENU_DETAILS_BACKGROUND, NinroTextureID.THEME_JUNGLE_BACKGROUND, NinroTextureID.THEME_JUNGLE_SOLID_GROUND, NinroTextureID.THEME_JUNGLE_POLYGON_BOUNDARY, NinroSoundThemeID.JUNGLE);
        Theme ice = new Theme(NinroTextureID.THEME_ICECAVE_MENU, NinroTextureID.MENU_DETAILS_BACKGROUND, NinroTextureID.THEME_ICECAVE_BACKGROUND, NinroTextureID.THEME_ICECAVE_SOLID_GROUND, NinroTextureID.THEME_ICECAVE_POLYGON_BOUNDARY, NinroSoundThemeID.FROST);
        Theme stone = new Theme(NinroTextureID.THEME_STONECAVE_MENU, NinroTextureID.MENU_DETAILS_BACKGROUND, NinroTextureID.THEME_STONECAVE_BACKGROUND, NinroTextureID.THEME_STONECAVE_SOLID_GROUND, NinroTextureID.THEME_STONECAVE_POLYGON_BOUNDARY, NinroSoundThemeID.ROCKY);
        Theme deepJungle = new Theme(NinroTextureID.THEME_DEEPJUNGLE_MENU, NinroTextureID.MENU_DETAILS_BACKGROUND, NinroTextureID.THEME_JUNGLE_BACKGROUND, NinroTextureID.THEME_JUNGLE_SOLID_GROUND, NinroTextureID.THEME_JUNGLE_POLYGON_BOUNDARY, NinroSoundThemeID.JUNGLE);
        Theme defaultTheme = new Theme(TextureID.DEFAULT, TextureID.DEFAULT, TextureID.DEFAULT, TextureID.DEFAULT, TextureID.DEFAULT, NinroSoundThemeID.JUNGLE);
        
        // The add order fixes each index: jungle 0, ice 1, stone 2, deep jungle 3, default 4; deep
        // jungle differs from jungle only in its menu texture.
        themes.add(jungle);
        themes.add(ice);
        themes.add(stone);
        themes.add(deepJungle);
        themes.add(defaultTheme); // Used if there are more levels than themes.
    }
    
    public Theme getTheme(int episodeNumber) {
        // With five themes, episode 7 clamps to index 4; negative numbers are not clamped and make
        // get throw IndexOutOfBoundsException.
        int i = episodeNumber >= themes.size() ? (themes.size() - 1) : episodeNumber;
        return themes.get(i);
    }
    
}
