/*
 * Builds one row of the shop list from a ShopItem. The row holds a background, an invisible button
 * that reports presses under the given name, the item icon, the caption, and either a price label
 * or a bought mark. Child events go straight to the parent, and the row draws its children only
 * while it is on screen. Each tick advances the children, applies the row's appear speed, and
 * fades each child by its height. hide and show move the row's target x.
 */
package zenrelio.hud.huds.shop;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.FastMath;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.ComponentList;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuImage;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.TextureAtlasButton;

public strictfp class ShopItemButton extends CascadingComponent {
    /**
     * Children draw and tick in the order they were added, so the background comes first and
     * everything else draws over it.
     */
    private final ComponentList<CascadingComponent> components = new ComponentList<CascadingComponent>(this);
    private float appearVelocity = 1.0f;
    private final Font font = Font.CONSOLA_MONO;
    private final ShopItem shopItem;
    private final float sizeY;
    private final MenuButton shopButtonIcon;
    private final MenuImage boughtSymbol;
    private final MenuLabel priceLabel;
    private boolean purchased;

    public ShopItemButton(MenuComponent parent, final ShopItem shopItem, String shopButtonName, float sizeX, float sizeY) {
        super(parent);
        this.shopItem = shopItem;
        this.sizeY = sizeY;

        MenuButton shopButton = new MenuButton(this, shopButtonName, 0, 0,sizeX,  sizeY, null);
        MenuBackground buttonBackground = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);
        shopButtonIcon = new TextureAtlasButton(this,  null, null, null, -0.55f, 0, sizeY*0.95f, sizeY*0.95f,  1, Color.WHITE, Color.WHITE, shopItem.getIcon());
        components.add(buttonBackground);
        components.add(shopButton);
        components.add(shopButtonIcon);

        components.add(new MenuLabel(this, shopItem.getCaption(), -0.4f, 0, font, 0.85f, Color.WHITE, shopItem.getCaption().length(), TextRenderer.Align.ALIGN_LEFT));

        // The bought mark and the price label are both built up front, though only one is in the
        // list, so updatePurchaseStatus can swap them later.
        boughtSymbol = new MenuImage(this, 0.55f, 0, sizeY*0.85f, sizeY*0.85f, Color.WHITE, NinroTextureID.MENU_SHOP_ALREADY_BOUGHT);
        priceLabel = new MenuLabel(this, shopItem.getPrice(), font, 0.55f, 0, 1f, Color.DARK_RED);

        if(shopItem.isPurchased()) {
            purchased = true;
            components.add(boughtSymbol);
        } else {
            purchased = false;
            components.add(priceLabel);
        }

        // The row takes its size from the invisible button, so its bounds match the pressable
        // area.
        this.setTargetDimensions(shopButton.getTargetDimensions().x, shopButton.getTargetDimensions().y);
    }

    @Override
    public InputHandler getInputHandler() {
        return components.getInputHandler();
    }

    @Override
    public void childComponentCall(String who, String what) {
        getParent().childComponentCall(who, what);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {

        if(inScreen(graphicsEngine.getAspectRatio()))
             components.draw(graphicsEngine);
    }

    @Override
    public void hide() {
        getTargetPosition().x = -1;
    }

    @Override
    public void show() {
        getTargetPosition().x = 0;
    }

    @Override
    public void userTick(float dt) {
        components.userTick(dt);
        cascadingTick(-dt);
        // The appear speed scales this second step. ShopMenu sets it to 1/(index+1), so the item
        // at index 3 uses 0.25.
        cascadingTick(appearVelocity * dt);

        for (int i = 0; i < components.size(); i++) {
            CascadingComponent component = components.get(i);

            float y = component.getPosition().y;
            float maxY = 0.2f;

            // Children fade as they rise above y 0.2. With sizeY 0.2, a child at y 0.3 gets 1 −
            // (0.1/0.2) = 0.5; at 0.4 or higher it is fully transparent, and at 0.2 or lower it is
            // opaque.
            float alpha = 1f - FastMath.clamp((y-maxY) / sizeY, 0, 1);

            component.getAnimatedValues().setValue("OPACITY", alpha);
        }
    }

    public void updatePurchaseStatus() {
        // The swap only goes one way, and the purchased flag stops the mark from being added twice
        // on repeated calls.
        if(!purchased && shopItem.isPurchased()) {
            components.remove(priceLabel);
            components.add(boughtSymbol);
            purchased = true;
        }
    }

    public void setAppearSpeed(float velocity) {
        this.appearVelocity = velocity;
    }
}
