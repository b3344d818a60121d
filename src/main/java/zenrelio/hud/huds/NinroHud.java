/*
 * Root HUD that owns every menu screen, a background, a star counter and short-lived popups, and
 * passes drawing, ticking and input on to them. Menus sit in a list indexed by MenuID, and
 * activateMenu hides them all before showing one. On the message system it listens for
 * notifications, level starts and level completions, and turns them into popups or changes to the
 * star counter and timer. Each tick it resizes itself to the window's aspect ratio.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.messagesystem.listeners.LevelStartListener;
import zenrelio.game.util.messagesystem.messages.LevelStartMessage;
import zenrelio.hud.NinroMenuBackground;
import zenrelio.hud.huds.episode.EpisodeSelectionParent;
import zenrelio.hud.huds.home.MainMenuHud;
import zenrelio.hud.huds.level.LevelSelector;
import zenrelio.hud.huds.options.OptionsMenu;
import zenrelio.hud.huds.results.LevelCompletedHud;
import zenrelio.hud.huds.shop.ShopMenu;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.managers.NotificationMessageListener;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.MessageBox;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.menusystem.input.HudInputHandler;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.leaderboardclient.LeaderboardStorage;

public strictfp class NinroHud extends CascadingComponent implements NotificationMessageListener, LevelStartListener, LevelCompletedListener
{
	/**
	 * The order of these constants must match the order in which the constructor adds menus,
	 * because getMenu and activateMenu index the list by ordinal.
	 */
	public enum MenuID
	{
		MAIN_MENU,
		PAUSED_MENU,
		EPISODE_SELECTION,
		LEVEL_SELECTOR_MENU,
		LEVEL_COMPLETED_MENU,
		OPTIONS_MENU,
		QUIT_MENU,
		SHOP_MENU,
	}
	
	private final ArrayList<CascadingComponent> menus = new ArrayList<CascadingComponent>();
	/**
	 * Popups added by displayNotification; each is removed once it reports itself dead.
	 */
	private final ArrayList<CascadingComponent> temporaryComponents = new ArrayList<CascadingComponent>();
	private final NinroMenuBackground background = new NinroMenuBackground(this);
	private final Font font = Font.CONSOLA_MONO;
	private final Game game;
	private final WindowComponent windowComponent;
	private final InputHandler inputHandler;
	private final TimerHud timerHud;
	private final StarCounter starCounter;
	
	public NinroHud(WindowComponent windowComponent, NinroGameEngine engine, LeaderboardStorage lbStorage, SoundSystem soundSystem, TimerHud timerHud)
	{
		super(engine.messageSystem);
		game = engine.game;
		this.windowComponent = windowComponent;
		// Input passes through a window-level handler into a parent handler over the menus list.
		inputHandler = new HudInputHandler(windowComponent, new ParentInputHandler(this, menus));
		this.timerHud = timerHud;
		// The order of these adds fixes each menu's MenuID: the main menu is index 0 and the shop
		// is index 7.
		menus.add(new MainMenuHud(this, engine, soundSystem));
		menus.add(new PausedGameHud(this));
		menus.add(new EpisodeSelectionParent(this, engine));
		menus.add(new LevelSelector(this, game, engine.levelManager, lbStorage, engine.soulNet));
		menus.add(new LevelCompletedHud(this, engine.levelStatistics, game, engine.themeManager));
		menus.add(new OptionsMenu(this, game, engine.soulNet, soundSystem));
		menus.add(new QuitGameMenu(this));
		menus.add(new ShopMenu(this, engine));
		
		starCounter = new StarCounter(this, windowComponent.getAspectRatio(), engine.wallet.getCurrencyAvailable());
		focus = true;
		setTargetDimensions(2, 2);
		// Sets the raw dimensions directly as well as the target dimensions.
		getRawDimensions().x = 2;
		getRawDimensions().y = 2;
		engine.messageSystem.registerListener(NotificationMessage.class, this);
		engine.messageSystem.registerListener(LevelStartMessage.class, this);
		engine.messageSystem.registerListener(LevelCompletedMessage.class, this);
		
		// Everything starts hidden, including the background; a caller must use activateMenu to
		// show a screen.
		hideAll();
	}

	@Override
	public void onNewGameStarting()
	{
		// A new level hides the star counter and resets the timer; onLevelCompleted shows the
		// counter again.
		starCounter.hide();
		timerHud.reset();
	}
	
	@Override
	public void onLevelCompleted() 
	{
		starCounter.show();		
	}
	
	@Override
	public InputHandler getInputHandler() 
	{
		return inputHandler;
	}

	@Override
	public void childComponentCall(String who, String what) 
	{
		System.out.println("NinroHud: "+who+", "+what);
	}

	@Override
	public void draw(GraphicsEngine graphicsEngine) 
	{
		background.draw(graphicsEngine);
		final float aspectRatio = windowComponent.getAspectRatio();
		for(int i = 0; i < menus.size(); i++)
		{
			CascadingComponent component = menus.get(i);
			// Only menus inside the visible area are drawn. The star counter and then the popups
			// are drawn afterwards, so popups are painted last.
			if(component.inScreen(aspectRatio)) component.draw(graphicsEngine);
		}
		starCounter.draw(graphicsEngine);
		for(int i = 0; i < temporaryComponents.size(); i++)
			temporaryComponents.get(i).draw(graphicsEngine);
	}

	@Override
	public void userTick(float dt) 
	{
		starCounter.tick(dt);
		background.tick(dt);
		final float aspectRatio = windowComponent.getAspectRatio();
		// Height follows the window: with aspect ratio 1.6 the HUD is 2 wide and 1.25 tall.
		setTargetDimensions(2, 2 / aspectRatio);
		getRawDimensions().y = 2 / aspectRatio;
		for(int i = 0; i < menus.size(); i++)
		{
			CascadingComponent component = menus.get(i);
			// Off-screen menus still tick while they need to move, so a menu sliding in or out
			// keeps animating until it settles.
			if(component.inScreen(aspectRatio) || component.needToMove()) component.tick(dt);
		}
		
		for(int i = 0; i < temporaryComponents.size(); i++)
		{
			CascadingComponent c = temporaryComponents.get(i);
			c.tick(dt);
			if(c.isDead())
			{		
				// Decrementing i after a removal stops the loop from skipping the next popup,
				// which has shifted into slot i.
				temporaryComponents.remove(i);
				i--;
			}
		}
	}

	public Game getGame()
	{
		return game;
	}

	/**
	 * Left empty, so the root HUD itself never hides or shows; hideAll and activateMenu handle its
	 * children.
	 */
	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	@Override
	public void displayNotification(String notification) 
	{
		temporaryComponents.add(new MessageBox(this, notification, Color.WHITE, NinroTextureID.MENU_POPUP, font));
	}
	
	public void hideAll()
	{
		background.hide();
		for(int i = 0; i < menus.size(); i++)
			menus.get(i).hide();
	}
	
	public CascadingComponent getMenu(MenuID menuID)
	{
		// Depends on the menu order matching MenuID; a menu added out of order is returned under
		// the wrong ID.
		return menus.get(menuID.ordinal());
	}
	
	public void activateMenu(MenuID menuID)
	{
		hideAll();
		background.show();
		menus.get(menuID.ordinal()).show();
	}
}
