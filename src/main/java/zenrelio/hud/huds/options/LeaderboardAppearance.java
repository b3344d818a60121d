/*
 * Describes one leaderboard colour that can be bought with stars: its button name, label, texture,
 * descriptor bit and price. It tracks the enabled flag, which is saved in PersistentStorage under
 * "<buttonName>_enabled", and a bought flag that is held only in memory and set through buy(). An
 * easing value, ticked forwards or backwards by the owner, drives the button animation.
 * updateBlingState must be called only after setBlingBling.
 */
package zenrelio.hud.huds.options;

import gles.TextureID;

import java.util.ArrayList;

import zenrelio.hud.huds.MenuBlingBling;

import zenbenix.math.easing.QuadraticInOut;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.wallet.UnlockableContent;

class LeaderboardAppearance implements UnlockableContent {
    /**
     * Assigned directly by AppearanceHud after construction; getMyButton returns null before that.
     */
    public TextureAtlasButton myButton;
    
    private final QuadraticInOut easingFunction = new QuadraticInOut();

    private final String buttonName, buttonText;
    private final String enabledStringKey;

    private final int playerDescriptor;
    private boolean enabled;
    private MenuBlingBling bling = null;

    private boolean bought = false;

    private final TextureID textureID;

    private int starPrice;

    LeaderboardAppearance(String buttonName, String buttonText, int playerDescriptor, TextureID id, int starPrice) {
        this.buttonName = buttonName;
        this.buttonText = buttonText;
        // The button name also serves as the storage name and as the key prefix, for example
        // "Ruby_enabled".
        this.enabledStringKey = buttonName + "_enabled";

        this.playerDescriptor = playerDescriptor;
        this.textureID = id;

        this.starPrice = starPrice;

        enabled = false;
        // Falls back to disabled when no saved value exists.
        if (PersistentStorage.getInstance().contains(enabledStringKey)) {
            enabled = PersistentStorage.getInstance().getBoolean(enabledStringKey);
        }
    }

    public void setBlingBling(MenuBlingBling bling) {
        this.bling = bling;
    }

    public void updateBlingState() {
        // Enabled items fade their glow to 0.75 visibility and disabled ones fade to 0.
        bling.setTargetVisibility(enabled ? 0.75f : 0.0f);
    }
    
    public TextureID getTextureID() {
        return textureID;
    }

    @Override
    public String getHumanName() {
        return buttonText;
    }

    @Override
    public String getStorageName() {
        return buttonName;
    }

    @Override
    public ArrayList<String> getDescription() {
        ArrayList<String> description = new ArrayList<>();
        description.add("Unlock colors on leaderboards!");
        description.add("Purchase " + buttonText + " to show");
        description.add("your might on the leaderboards!");
        return description;
    }

    @Override
    public int getStarPrice() {
        return starPrice;
    }

    public void buy() {
        bought = true;
    }

    public boolean isBought() {
        return bought;
    }

    public void tick(float dt) {
        // The owner passes a negative dt to run the easing backwards.
        easingFunction.tick(dt);
    }

    public float getValue() {
        return easingFunction.getValue();
    }

    public String getEnabledStringKey() {
        return enabledStringKey;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getPlayerDescriptor() {
        return playerDescriptor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TextureAtlasButton getMyButton() {
        return myButton;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
