/*
 * Runs the shop screen: a top panel with a title and a BACK button, above a list of star-pack
 * buttons built from NinroShopItemCreator. Pressing a pack opens a confirmation popup that takes
 * over input. Accepting asks the purchase manager to buy the pack, and either choice moves the
 * popup's target off to the left until userTick discards it. Purchase results arrive through
 * onPurchaseEvent, which credits the wallet with the pack's stars or reports failure.
 */
package zenrelio.hud.huds.shop;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.ComponentList;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuChoicePopup;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.MenuPanel;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.CombinationInputHandler;
import zenbenix.menusystem.input.SlideInputListener;
import zenbenix.menusystem.util.SpaceDivider;
import zenbenix.messagesystem.messages.PurchaseListener;
import zenbenix.messagesystem.messages.PurchaseMessage;

public strictfp class ShopMenu extends CascadingComponent implements SlideInputListener, PurchaseListener {

    // HUD STUFF
    private final ComponentList<CascadingComponent> topPanelComponents = new ComponentList<CascadingComponent>(this);
    private final ComponentList<ShopItemButton> itemListComponents = new ComponentList<ShopItemButton>(this);
    private final float itemSizeY = 0.2f;
    private final float itemSizeX = 1.4f;
    private final Font font = Font.CONSOLA_MONO;
    /**
     * This is non-null only while the confirmation popup exists, and it decides where input and
     * child events go.
     */
    private MenuChoicePopup popup = null;
    /**
     * Set when a pack is pressed, and read when that popup is accepted.
     */
    private ShopItem purchaseTargetItem = null;

    // DATA STUFF
    private final Game game;
    private final NinroGameEngine engine;
    private final ArrayList<ShopItem> shopItems;
    private final MenuPanel invisibleButtonList;
    private final InputHandler listViewInputHandler;

    public ShopMenu(NinroHud ninroHud, NinroGameEngine engine) {
        super(ninroHud);
        this.game = engine.game;
        this.engine = engine;

        engine.messageSystem.registerListener(PurchaseMessage.class, this);
        shopItems = NinroShopItemCreator.createShopItems();

        MenuPanel invisibleTopPanel = new MenuPanel(this);
        invisibleTopPanel.setTargetPosition(0, 0.4f);
        invisibleTopPanel.setTargetDimensions(itemSizeX,itemSizeY);

        // TOP ROW
            MenuLabel topPanelLabel = new MenuLabel(invisibleTopPanel, "Shop", font, 0,0, 1, Color.WHITE);
            MenuBackground topPanelBackground = new MenuBackground(invisibleTopPanel, Color.GREY, NinroTextureID.MENU_DETAILS_BACKGROUND);

        topPanelComponents.add(invisibleTopPanel);
        topPanelComponents.add(topPanelBackground);
        topPanelComponents.add(topPanelLabel);

        topPanelComponents.add(new TextureAtlasButton(this, "BACK", -0.7f, 0.4f, 0.2f, 0.2f, NinroTextureID.MENU_BACK));

        // ITEM LIST
        invisibleButtonList = new MenuPanel(this);
        // Centres the list below the panel: with four items it sits at y = −(4/2) × 0.2 = −0.4.
        invisibleButtonList.setTargetPosition(0, -(shopItems.size()/2f)*0.2f);
        topPanelComponents.add(invisibleButtonList);

        int n = shopItems.size();
        float spaceAvailable = 0.2f * n;
        SpaceDivider spaceDivider = new SpaceDivider(SpaceDivider.SpaceDividerDirection.VERTICAL, spaceAvailable, 0.2f, 0.2f);
        for (int i = 0; i < n; i++) {
            // Walks the list from its last item to its first, naming each button after its index
            // in shopItems so childComponentCall can parse the name back.
            int index = n - i -1;
            ShopItem shopItem = shopItems.get(index);
            String shopButtonName = String.valueOf(index);

            ShopItemButton shopItemButton = new ShopItemButton(invisibleButtonList, shopItem, shopButtonName, itemSizeX, itemSizeY);
            itemListComponents.add(shopItemButton);
            // The item at index 0 gets speed 1 and the item at index 3 gets 0.25, which staggers
            // how the rows advance.
            shopItemButton.setAppearSpeed(1f / (index+1));
            spaceDivider.insertComponent(shopItemButton);
        }
        spaceDivider.calculate();

        listViewInputHandler = new CombinationInputHandler(topPanelComponents.getInputHandler(), itemListComponents.getInputHandler());
        hideNow();
    }

    @Override
    public InputHandler getInputHandler() {
        // While a popup exists it receives all input, so the list and the BACK button cannot be
        // pressed behind it.
        if(popup == null) return listViewInputHandler;
        else return popup.getInputHandler();
    }

    @Override
    public void childComponentCall(String who, String what) {
        // With a popup open, only its own choices are handled; who carries the name the popup was
        // created with.
        if(popup != null) {
            if(who.equals("Purchase Stars?")){
                if (what.equals("ACCEPT")) {
                    purchaseTargetItem.requestPurchase();
                    // Targeting x −2.2 carries the popup past −1.8, where userTick drops it and
                    // list input returns.
                    popup.setTargetPosition(-2.2f, 0);
                } else if (what.equals("DECLINE")) {
                    popup.setTargetPosition(-2.2f, 0);
                }
            }
        } else if (who.equals("BACK")) {
            game.setGameState(NinroGameStateID.MAIN_MENU);
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_TRANSITION));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
        } else if(what.equals("PRESSED")) {

            // This relies on every other sender of PRESSED being an item button named by its
            // index, because Integer.valueOf throws on any other name.
            int index = Integer.valueOf(who);
            ShopItem shopItem = shopItems.get(index);

            ArrayList<String> popupText = new ArrayList<String>();
            popupText.add("Purchase ^g"+shopItem.getStarIncrement()+ " ^wstars for ^y" + shopItem.getPrice());

            popup = new MenuChoicePopup(this, "Purchase Stars?", popupText, Color.GOLDEN, Color.WHITE, 0.12f, 0.1f, NinroTextureID.Menu.OPAQUE_FRAME, NinroTextureID.MENU_YES, NinroTextureID.MENU_NO, Font.CONSOLA_MONO);
            // Writing the raw position directly makes the popup start at (0, 2) instead of at its
            // target position.
            popup.getRawPosition().x = 0;
            popup.getRawPosition().y = 2f;
            purchaseTargetItem = shopItem;
        }
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if(inScreen(graphicsEngine.getAspectRatio())) {
            // The list draws before the top panel so the panel covers any rows under it, and the
            // popup draws last, on top of both.
            itemListComponents.draw(graphicsEngine);
            topPanelComponents.draw(graphicsEngine);
            if(popup != null ) popup.draw(graphicsEngine);
        }
    }

    @Override
    public void userTick(float dt) {
        topPanelComponents.userTick(dt);
        itemListComponents.userTick(dt);
        if(popup != null) {
            popup.tick(dt);
            // Once the popup is past −1.8 it is dropped, which hands input back to the list.
            if(popup.getPosition().x < -1.8f) popup = null;
        }

    }

    @Override
    public void onTouch(float x, float y) {}

    @Override
    public void onClick(float x, float y) {}

    @Override
    public void onSlide(float x, float y, float dx, float dy) {
        if(popup == null) {
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Each row has its own hide and show that move its target x, so the rows move as well as
        // the menu.
        for (int i = 0; i < itemListComponents.size(); i++) {
            ShopItemButton itemButton = itemListComponents.get(i);
            itemButton.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        for (int i = 0; i < itemListComponents.size(); i++) {
            ShopItemButton itemButton = itemListComponents.get(i);
            itemButton.show();
        }
        // Refreshes each row's price label or bought mark every time the shop is shown.
        updateButtons();
    }

    private void updateButtons() {
        for (int i = 0; i < itemListComponents.size(); i++) {
            ShopItemButton itemButton = itemListComponents.get(i);
            itemButton.updatePurchaseStatus();
        }
    }

    @Override
    public void onPurchaseEvent(String itemId, boolean success) {
        // Look up the star increment of the purchased item
        int starCount = 0;
        for (int i = 0; i < shopItems.size(); i++) {
            // If no item matches, starCount stays 0; if several items share an id, the last one
            // wins.
            if(itemId.equals(shopItems.get(i).getPurchasable().itemId)) starCount = shopItems.get(i).getStarIncrement();
        }
        if(success) {
            // Only a successful result touches the wallet; a failure just shows a notice and plays
            // the locked-content sound.
            engine.wallet.purchaseCurrency(starCount);
            getMessageSystem().send(new NotificationMessage("^xAdded ^g"+starCount+" ^xstars!"));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.PURCHASE_SUCCESS));
        } else {
            getMessageSystem().send(new NotificationMessage("Star purchase failed!"));
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.LOCKED_CONTENT));
        }
    }
}
