/*
 * Shows a scrollable column on the left of the screen, with one button for each level of the given
 * episode. The constructor creates the buttons and locks any beyond the unlocked count. It stacks
 * them 0.3 apart with a SpaceDivider, records each button's resting position and selects a
 * starting level. Selecting a level, either from a button's callback or directly, releases the
 * previous button and presses the new one. It then sends the choice to the details view and the
 * level selector, and scrolls the list so the choice is in view. Input is ignored while the replay
 * lock holds it.
 */
package zenrelio.hud.huds.level;

import gles.GraphicsEngine;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.ComponentList;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.menusystem.util.SpaceDivider;

public strictfp class LevelListView extends CascadingComponent {
    private final InputHandler inputIgnorer = new NoInputHandler();
    private final ComponentList<LevelSelectionButton> buttonList = new ComponentList<LevelSelectionButton>(this);
    private final InputHandler inputHandler = new LevelDetailsListIH(this, buttonList);


    /**
     * Index of the pressed button; it must always be a valid index, because setSelectedLevel
     * releases it before moving on.
     */
    private int selectedLevel = 0;

    /**
     * Scroll limits for the list's y: the maximum is 0 and the minimum is -(levelCount - 1) * 0.3,
     * so 5 levels give -1.2.
     */
    private float scrollMinY = 0;
    private float scrollMaxY = 0;

    private final ReplayLock replayLock;
    private final LevelSelector levelSelector;
    private final LevelDetailsView levelDetailsView;


    public LevelListView(final LevelSelector parent, final LevelDetailsView summaryView, final Episode episode,
                         final LevelManager levelManager, ReplayLock replayLock) {
        super(parent);
        this.replayLock = replayLock;
        this.levelSelector = parent;
        this.levelDetailsView = summaryView;

        final int levelCount = episode.getLevelCount();
        // Each level gets 0.3 of vertical space.
        float ySize = levelCount * 0.3f;

        float dimensionX = 0.35f;
        float dimensionY = ySize;
        float positionX = -0.75f;

        scrollMaxY = 0;
        scrollMinY = scrollMaxY - ((levelCount - 1) * 0.3f);

        setTargetDimensions(dimensionX, 2);
        setTargetPosition(positionX, 0);

        buttonList.setTargetPosition(0, scrollMaxY);
        buttonList.setTargetDimensions(2, dimensionY);

        final SpaceDivider spaceDivider = new SpaceDivider(SpaceDivider.SpaceDividerDirection.VERTICAL,
                buttonList.getTargetDimensions().y,
                0,
                0.3f);

        // Buttons whose index is at or past this count are locked; with 3 unlocked, indexes 0 to 2
        // are open and 3 onward are locked.
        final int numLevelsUnlocked = levelManager.getLevelStarManager().unlockedLevelsInSelectedEpisodeCount();

        for (int i = 0; i < levelCount; i++) {
            final LevelSelectionButton button = new LevelSelectionButton(buttonList, levelManager, "" + (i + 1), i , episode.getLevel(i), i >= numLevelsUnlocked,NinroTextureID.MENU_BUTTONBASE);
            buttonList.add(button);
        }

        for (int i = 0; i < levelCount; i++) {
            spaceDivider.insertComponent(buttonList.get(i));
        }

        // calculate places the buttons, and the loop below copies those positions into the nominal
        // positions. It must run after calculate, because depress and the highlight wobble return
        // to the nominal position.
        spaceDivider.calculate();

        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setNominalPosition(buttonList.get(i).getTargetPosition());
        }

        // The level manager's selected level is restored only when this list shows that episode;
        // otherwise the first level is selected.
        if(levelManager.getSelectedEpisodeNumber() == episode.getEpisodeNumber()){
            setSelectedLevel(levelManager.getSelectedLevelIndex());
        }else{
            setSelectedLevel(0);
        }
    }

    @Override
    public InputHandler getInputHandler() {
        // While the replay lock holds input, a handler that ignores everything is returned.
        return replayLock.isInputLocked() ? inputIgnorer : inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // who must be a decimal integer, or Integer.parseInt throws NumberFormatException.
        final int level = Integer.parseInt(who);
        setSelectedLevel(level);
        getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
    }

    /**
     * level must be the index of an existing button. The previous button is released before the
     * new one is pressed, so only one button stays highlighted.
     */
    public void setSelectedLevel(int level) {
        buttonList.get(selectedLevel).depress();
        selectedLevel = level;
        final LevelSelectionButton levelSelectionButton = buttonList.get(selectedLevel);
        levelSelectionButton.onPressed();
        levelDetailsView.setActiveLevel(selectedLevel, levelSelectionButton.getLevelName());
        levelSelector.setActiveLevel(selectedLevel);
        scrollToSelectedLevel();
    }

    /**
     * Three passes draw all button bodies first, then all text, then all stars, so a neighbouring
     * button's body never covers another button's text or stars.
     */
    @Override
    public void draw(final GraphicsEngine graphicsEngine) {


        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).drawPrepare();
            buttonList.get(i).drawButton(graphicsEngine);
        }

        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).drawText(graphicsEngine);
        }
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).drawStars(graphicsEngine);
        }


    }

    @Override
    public void userTick(float dt) {
        buttonList.tick(dt);
    }

    /**
     * Maps the selection linearly onto the scroll range. With 5 levels and level 2 selected, p = 2
     * / 4 = 0.5 and scroll = 0 - 1.2 * 0.5 = -0.6.
     */
    private void scrollToSelectedLevel() {
        final float x = buttonList.getTargetPosition().x;
        // a single level has nothing to scroll to
        float p = buttonList.size() > 1 ? selectedLevel * 1.0f / (buttonList.size() - 1) : 0f;
        float scroll = scrollMaxY - (scrollMaxY - scrollMinY) * p;
        buttonList.setTargetPosition(x, scroll);
    }

    /**
     * Shifts the list by dy, clamped so its y stays within [scrollMinY, scrollMaxY].
     */
    public void move(float dy) {
        final float x = buttonList.getTargetPosition().x;
        final float y = buttonList.getTargetPosition().y;

        float newY = y + dy;
        newY = Math.max(newY, scrollMinY);
        newY = Math.min(newY, scrollMaxY);

        buttonList.setTargetPosition(x, newY);
    }
}
