/*
 * Shows the results of a finished level: its name in a frame that slides in separately, the
 * penalty or bonus, two time lines, an improvement note and three stars. prepareForShow fills the
 * text buffers from LevelStatistics and the global record values, clearing those values, and gives
 * every star the count the level awards for the time used; draw only renders these buffers.
 * userTick keeps the panel at half the parent's width and 80 percent of its height and animates
 * the name frame and stars. It takes no input.
 */
package zenrelio.hud.huds.results;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.game.results.LevelStatistics;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.EmptyComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.util.StaticString;

public strictfp class LevelStatisticsView extends CascadingComponent  {
    /**
     * Label buffers are filled once in the constructor; the value buffers below are cleared and
     * refilled by each prepareForShow.
     */
    private final StaticString bonusText = new StaticString(10);
    private final StaticString penaltyText = new StaticString(12);
    private final StaticString penaltyValue = new StaticString(20);
    private final StaticString timeText = new StaticString(8);
    private final StaticString timeValue = new StaticString(20);
    private final StaticString totalText = new StaticString(8);
    private final StaticString totalValue = new StaticString(20);
    /**
     * Points at penaltyText or bonusText, chosen in prepareForShow by the sign of the net penalty.
     */
    private StaticString descriptionText = penaltyText;
    private final StaticString newRecordString = new StaticString(20);
    private final StaticString improvedString = new StaticString(30);

    private final LevelStatistics levelStatistics;
    private final MenuBackground background;

    /**
     * Attached to the parent's parent, so the name frame moves independently of this panel.
     */
    private final EmptyComponent levelNameFrameContainer;
    private final MenuBackground levelNameFrame;
    private final MenuStar menuStar1;
    private final MenuStar menuStar2;
    private final MenuStar menuStar3;

    private final InputHandler inputHandler;
    private final Font font;

    public LevelStatisticsView(MenuComponent parent, LevelStatistics levelStatistics) {
        super(parent);

        this.inputHandler = new NoInputHandler();
        this.font = Font.CONSOLA_MONO;
        this.levelStatistics = levelStatistics;
        background = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);
        levelNameFrameContainer = new EmptyComponent(getParent().getParent());
        levelNameFrame = new MenuBackground(levelNameFrameContainer, Color.WHITE, NinroTextureID.Menu.OPAQUE_FRAME);
        menuStar1 = new MenuStar(this, 0);
        menuStar2 = new MenuStar(this, 1);
        menuStar3 = new MenuStar(this, 2);

        // Labels are written once here and never cleared.
        bonusText.append("^gBonus: ");
        penaltyText.append("^rPenalty: ");
        timeText.append("Time: ");
        totalText.append("Total: ");
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {

    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        TextRenderer textRenderer = graphicsEngine.getTextRenderer();

        background.draw(graphicsEngine);
        levelNameFrame.draw(graphicsEngine);

        textRenderer.drawText(levelStatistics.getLevelName(), levelNameFrameContainer.getPosition().x, levelNameFrameContainer.getPosition().y, 0.15f, Font.LENKA);


        textRenderer.drawText(descriptionText, getPosition().x - 0.295f, getPosition().y + 0.15f, 0.075f, Color.WHITE, TextRenderer.Align.ALIGN_LEFT, font);
        textRenderer.drawText(penaltyValue, getPosition().x + 0.295f, getPosition().y + 0.15f, 0.075f, Color.WHITE, TextRenderer.Align.ALIGN_RIGHT, font);

        textRenderer.drawText(timeText, getPosition().x - 0.295f, getPosition().y + 0.07f, 0.075f, Color.WHITE, TextRenderer.Align.ALIGN_LEFT, font);
        textRenderer.drawText(timeValue, getPosition().x + 0.295f, getPosition().y + 0.07f, 0.075f, Color.WHITE, TextRenderer.Align.ALIGN_RIGHT, font);


        textRenderer.drawText(totalText, getPosition().x - 0.295f, getPosition().y - 0.03f, 0.089999996f, Color.WHITE, TextRenderer.Align.ALIGN_LEFT, font);
        textRenderer.drawText(totalValue, getPosition().x + 0.295f, getPosition().y - 0.03f, 0.089999996f, Color.WHITE, TextRenderer.Align.ALIGN_RIGHT, font);

        // The improvement line shows only after a new record; on a first completion it is empty
        // even then.
        if (newRecordString.length() > 0) {
            textRenderer.drawText(improvedString, getPosition().x, getPosition().y - 0.13f, 0.08f, Color.GREEN, TextRenderer.Align.ALIGN_CENTER, font);
        }

        // Every background is drawn before any star, so each star ends up on top of every
        // background.
        menuStar1.drawStarBackground(graphicsEngine);
        menuStar2.drawStarBackground(graphicsEngine);
        menuStar3.drawStarBackground(graphicsEngine);

        menuStar1.drawStar(graphicsEngine);
        menuStar2.drawStar(graphicsEngine);
        menuStar3.drawStar(graphicsEngine);

    }

    @Override
    public void userTick(float dt) {
        // Recomputed each tick so the panel follows the parent's current size: a 2.0 by 1.2 parent
        // gives a target of 1.0 by 0.96.
        Vector2 v = getParent().getDimensions();
        setTargetDimensions(v.x * 0.5f, v.y * 0.8f);

        // The name frame gets 0.7 of dt, so it animates slower than the stars.
        levelNameFrameContainer.tick(0.7f * dt);
        menuStar1.tick(dt);
        menuStar2.tick(dt);
        menuStar3.tick(dt);
    }

    public void prepareForShow() {
        // Frame width is the name's length at text size 0.15 plus 0.20 padding, e.g. a name 0.6
        // long gives 0.8.
        float width = 0.20f + Font.LENKA.getLength(levelStatistics.getLevelName(),0.15f);
        float height = 0.18f;
        float yPosition = 0.47f;

        // Snaps the frame to (-1, 1.5) before targeting (0, 0.47), so it slides in again on every
        // show.
        levelNameFrameContainer.getRawPosition().x = -1;
        levelNameFrameContainer.getRawPosition().y = 1.5f;
        levelNameFrameContainer.setTargetDimensions(width, height);
        levelNameFrameContainer.setTargetPosition(0.0f, yPosition);

        newRecordString.clear();
        improvedString.clear();

        // bestTime and firstTime are cleared once read, so the record sound and note appear only
        // on the first show after the record.
        if (NinroGameVariables.bestTime) {
            NinroGameVariables.bestTime = false;

            float improvement = NinroGameVariables.timeImproved;

            newRecordString.append("New Record!");
            getMessageSystem().send(new PlaySoundMessage(NinroSoundID.NEW_HIGHSCORE));

            // A first completion shows no improvement amount.
            if (NinroGameVariables.firstTime) {
                NinroGameVariables.firstTime = false;
            } else {
                improvedString.append("Improved by ");
                improvedString.append(improvement,2);
                improvedString.append(" seconds!");
            }
        }

        // Net penalty is penalty minus bonus, e.g. penalty 3.0 and bonus 5.0 give -2.0, shown as a
        // bonus of 2.00.
        float totalPenalty = levelStatistics.getPenalty() - levelStatistics.getBonus();

        penaltyValue.clear();
        timeValue.clear();
        totalValue.clear();

        // Zero counts as a bonus and is shown as 0.00.
        if (totalPenalty > 0) {
            penaltyValue.append("^r");
            penaltyValue.append(totalPenalty, 2);
            descriptionText = penaltyText;
        } else {
            penaltyValue.append("^g");
            penaltyValue.append(totalPenalty * -1.0f, 2);
            descriptionText = bonusText;
        }

        // timeValue is time used minus net penalty and totalValue the time used itself; time 40.0
        // with net penalty 2.0 gives 38.00 and 40.00.
        timeValue.append(levelStatistics.getTimeUsed() - totalPenalty,2);
        totalValue.append(levelStatistics.getTimeUsed(),2);

        EpisodeLevel level = levelStatistics.getLevel();

        // Stars come from the time used; every MenuStar gets the same count, each having been
        // created with its own index 0, 1 or 2.
        int starsThisTime = level.starCount(levelStatistics.getTimeUsed());

        {
            menuStar1.setVisibleStarCount(starsThisTime);
        }

        {
            menuStar2.setVisibleStarCount(starsThisTime);
        }

        {
            menuStar3.setVisibleStarCount(starsThisTime);
        }

    }

    @Override
    public void hide() {
        // Only the name frame gets a target here, since it hangs off the parent's parent rather
        // than this panel.
        levelNameFrameContainer.setTargetPosition(-10.0f, 2.0f);
    }
}
