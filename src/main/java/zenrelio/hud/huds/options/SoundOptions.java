/*
 * Sound settings page: a button that switches sound on or off, plus two vertical slide bars for
 * effects and music volume, each with a golden label. The constructor reads the current state from
 * the SoundSystem so the controls start out matching it. Child calls come back through
 * childComponentCall. The toggle saves at once, while a slider move applies its volume immediately
 * and arms saveOptionsDelay, which userTick counts down so the save runs once the sliders have
 * been still for 0.4 of dt. show and hide set focus and slide the page between y 0 and y -2.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.MenuVerticalSlideBar;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;

/** Container class for the sounds options.
 *  Simple page-like class, used in the options menu.
 *
 */
public strictfp class SoundOptions extends CascadingComponent {

    private final Font font;
    private final MenuBackground background;
    private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();
    private final InputHandler inputHandler = new ParentInputHandler(this, components);

    // Components of the gui.
    private final MenuButton soundToggle;
    /**
     * Each slide bar reports its value as text in the what argument, tagged SFX_VOLUME or
     * MUSIC_VOLUME.
     */
    private final MenuVerticalSlideBar sfxSlideBar;
    private final MenuLabel sfxLabel;
    private final MenuVerticalSlideBar musicSlideBar;
    private final MenuLabel musicLabel;


    // If you adjust the sliders, it will save the configuration after this delay has passed.
    private float saveOptionsDelay = 1e9f;

    final private SoundSystem soundSystem;

    public SoundOptions(MenuComponent parent, SoundSystem soundSystem){
        super(parent);

        font = Font.CONSOLA_MONO;

        background = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);

        soundToggle = new TextureAtlasButton(this,"TOGGLE_SOUNDS",0,0.35f,0.3f,0.3f, Color.WHITE, NinroTextureID.MENU_SOUNDS_ENABLED);

        sfxSlideBar = new MenuVerticalSlideBar(this,"SFX_VOLUME", NinroTextureID.SLIDER_KNOB, NinroTextureID.SLIDER_BASE);
        sfxLabel = new MenuLabel(this,"SFX Volume",font,0,0.05f,1.0f, Color.GOLDEN);

        musicSlideBar = new MenuVerticalSlideBar(this,"MUSIC_VOLUME", NinroTextureID.SLIDER_KNOB, NinroTextureID.SLIDER_BASE);
        musicLabel = new MenuLabel(this,"Music Volume",font,0,-0.2f,1.0f, Color.GOLDEN);

        this.soundSystem = soundSystem;

        // Each slider sits 0.1 below its label: SFX at -0.05 under its label at 0.05, and music at
        // -0.3 under its label at -0.2.
        sfxSlideBar.setTargetDimensions(0.5f,0.1f);
        sfxSlideBar.setTargetPosition(0,-0.05f);

        musicSlideBar.setTargetDimensions(0.5f,0.1f);
        musicSlideBar.setTargetPosition(0,-0.3f);

        components.add(soundToggle);
        components.add(sfxSlideBar);
        components.add(sfxLabel);
        components.add(musicSlideBar);
        components.add(musicLabel);

        // Both updates read this.soundSystem, so they must come after the field is assigned above.
        updateSoundToggleButton();
        updateSoundSliders();

        hideNow();
    }

    private void updateSoundSliders() {

        float soundVolume = soundSystem.getSoundVolume();
        float musicVolume = soundSystem.getMusicVolume();

        // The bars get the SoundSystem's values as they are, and childComponentCall passes bar
        // values straight back to the setters, so both sides use one scale.
        sfxSlideBar.setValue(soundVolume);
        musicSlideBar.setValue(musicVolume);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        if(who.equals("TOGGLE_SOUNDS")){
            // Flips the SoundSystem's own state rather than reading the button, and
            // updateSoundToggleButton then brings the icon in line.
            boolean active = !soundSystem.getActive();
            soundSystem.setActive(active);
            updateSoundToggleButton();

            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
            // A toggle saves at once instead of going through the delay.
            soundSystem.saveSettings();
        }
        else if(who.equals("MUSIC_VOLUME")){
            // Float.parseFloat throws NumberFormatException on text that is not a number and
            // NullPointerException on null.
            float volume = Float.parseFloat(what);
            soundSystem.setMusicVolume(volume);
            // Each move resets the countdown, so a drag that sends events every frame saves only
            // once, 0.4 after the last event. For example, events at 0 and 0.3 give a save near
            // 0.7.
            saveOptionsDelay = 0.4f;
        }
        else if(who.equals("SFX_VOLUME")){
            float volume = Float.parseFloat(what);
            soundSystem.setSoundVolume(volume);
            saveOptionsDelay = 0.4f;
        }
    }

    private void updateSoundToggleButton() {
        if(soundSystem.getActive()){
            soundToggle.setTextureID(NinroTextureID.MENU_SOUNDS_ENABLED);
        }
        else{
            soundToggle.setTextureID(NinroTextureID.MENU_SOUNDS_DISABLED);
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {


        if(inScreen(graphicsEngine.getAspectRatio())) {

            background.draw(graphicsEngine);

            for (int i = 0; i < components.size(); i++) {
                CascadingComponent component = components.get(i);
                component.draw(graphicsEngine);
            }
        }
    }

    @Override
    public void userTick(float dt) {
        for (int i = 0; i < components.size(); i++) {
            CascadingComponent component = components.get(i);
            component.tick(dt);
        }

        // 1e9f means idle. Near 1e9, floats are spaced 64 apart, so subtracting a frame-sized dt
        // leaves the value unchanged and it never drops below zero.
        saveOptionsDelay -= dt;
        if(saveOptionsDelay < 0){
            soundSystem.saveSettings();
            // Returning to idle makes the save run once per burst of slider moves.
            saveOptionsDelay = 1e9f;
        }
    }

    @Override
    public void show() {
        // Does not call super.show. It sets focus and the target directly, using the same size as
        // hide so that only the position changes.
        this.focus = true;
        setTargetDimensions(0.7f, 1.1f);
        setTargetPosition(0, 0);
    }

    @Override
    public void hide() {
        this.focus = false;
        setTargetDimensions(0.7f, 1.1f);
        // y -2 moves the page below its visible spot, the opposite side from LeaderboardOptions,
        // which parks at y 2.
        setTargetPosition(0, -2);
    }

}
