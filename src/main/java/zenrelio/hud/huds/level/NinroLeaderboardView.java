/*
 * Shows a scrollable leaderboard inside a menu and starts replay downloads from its rows. Two
 * boards are kept: an active one that fades in, and a previous one that gets a copy of the old
 * active board and fades out. userTick applies slide inertia and springs the offset back past the
 * first or last rank. Near either end it starts one network fetch for more entries, and no further
 * fetch starts until allowUpdate resets the direction. A click opens a ReplayChooser on the hit
 * row and its neighbours; the chosen entry is downloaded through ReplayLock, and a
 * StartReplayMessage is sent when the download ends.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.TextRenderer.Align;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.game.util.LeaderboardScoreTranslator;
import zenrelio.hud.huds.NinroPlayerDescriptorInterpreter;
import zenrelio.settings.HeroDefinition;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.easing.EasingFunction;
import zenbenix.math.easing.QuadraticInOutLooping;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.SlideInputListener;
import zenbenix.menusystem.input.SliderInputHandler;
import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.Leaderboard;
import zenbenix.network.leaderboardclient.Leaderboard.LeaderboardUpdateDirection;
import zenbenix.network.leaderboardclient.LeaderboardEntry;
import zenbenix.network.leaderboardclient.LeaderboardStorage;
import zenbenix.network.leaderboardclient.tasks.Task;
import zenbenix.network.messages.ReplayDownloadedListener;
import zenbenix.network.messages.ReplayDownloadedMessage;
import zenbenix.network.messages.StartReplayMessage;
import zenbenix.util.StaticString;

/**
 * Replay download results arrive through the listener the constructor registers with the network
 * message system; slide events come from the SliderInputHandler field.
 */
public class NinroLeaderboardView extends CascadingComponent implements SlideInputListener, ReplayDownloadedListener {

  private final NinroPlayerDescriptorInterpreter interpreter = new NinroPlayerDescriptorInterpreter();
  private final LeaderboardScoreTranslator translator = new LeaderboardScoreTranslator();

  private final Leaderboard activeLeaderboard = new Leaderboard(LeaderboardType.TOP);
  /**
   * Gets a copy of the active board in makeCurrentLeaderboardObsolete so the old data can keep
   * drawing while it fades out.
   */
  private final Leaderboard previousLeaderboard = new Leaderboard(LeaderboardType.TOP);

  /**
   * The alpha of each board colour is the fade value for the whole board; drawLeaderboard also
   * multiplies text size by it.
   */
  private final Color previousLeaderboardColor = new Color(.5f, .5f, 1.f, 1.f);
  private final Color activeLeaderboardColor = new Color(.5f, .5f, 1.f, 1.f);
  private final Color leaderboardIconColor = new Color(Color.WHITE);
  private final Color entryColor = new Color(Color.WHITE);
  private final Color myResultHighlightColor = new Color(Color.WHITE);
  /**
   * Rank of the local player's row, used as the anchor for scrolling; set to 0 when the board is
   * made obsolete and reset from the player ID in setLeaderboardData.
   */
  private int activeLeaderboardMyEntry = -1;
  private int prevLeaderboardMyEntry = -1;

  /**
   * Reused every frame for both the score and the rank text.
   */
  private final StaticString leaderboardString = new StaticString(20);

  // Menu time to be set by the parent (in menu component) as it has the real timing in it.
  private float leaderboardMenuTime = 0;

  private final InputHandler inputHandler = new SliderInputHandler(this, this);
  /**
   * Smoothed slide speed; userTick moves the offset by velocity * dt * 100 each tick.
   */
  private float currentVelocity = 0;

  private float previousLeaderboardOffset = 0;
  /**
   * Scroll position in rows relative to the player's row: the whole part picks the first rank
   * drawn, the fraction shifts rows by part of a row height.
   */
  private float activeLeaderboardOffset = 0;
  
  private final LeaderboardPreference leaderboardPreference = new LeaderboardPreference();
  /**
   * -1 means no board has been requested yet; updateLeaderboard returns early for it.
   */
  private int activeLeaderboardID = -1;

  /**
   * Rows startEntry through startEntry + numShownEntries are drawn inclusive, so up to one more
   * row than this count is visible.
   */
  private final int numShownEntries = 8;

  private final float lbFontScale = .8f;
  private final float nameOffSet = -.2f;
  private final float scoreOffSet = .45f;
  private final float rankOffSet = -.33f;
  private final float iconOffSet = -.25f;
  private final float leaderboardIconSize = .04f;

  /**
   * Set when new data arrives so the next tick zeroes velocity instead of applying inertia.
   */
  private boolean justUpdated = false;
  
  /**
   * NONE allows one fetch of extra entries; userTick sets UP or DOWN when it starts one, and only
   * allowUpdate sets it back.
   */
  private LeaderboardUpdateDirection leaderboardUpdateDirection = LeaderboardUpdateDirection.NONE;
  
  private final Matrix4 iconMatrix = new Matrix4();
  /**
   * One 2x2 quad shared by the star and the hero icons; its texture coordinates are replaced
   * before each draw.
   */
  private final Mesh iconMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2f, 2f));
  
  private final EasingFunction nameEffectEasing = new QuadraticInOutLooping();
  
  private final LoadingDownloadReplay loadingView;
  private final ReplayChooser replayChooser;
  private final Font font = Font.CONSOLA_MONO;

  private final StartReplayMessage startReplayMessage = new StartReplayMessage();
  private final NotificationMessage replayDownloadFailedNotification = new NotificationMessage("Replay download ^rfailed^w!"); 

  private final LeaderboardUpdateIndicator leaderboardUpdateIndicator;

  private final ReplayLock downloadingReplayLock;
  private final LeaderboardStorage leaderboardStorage;
  private final SoulNet net;
  
  /**
   * Takes focus and registers for ReplayDownloadedMessage so download results reach
   * onReplayDownloaded and onReplayDownloadFailed.
   */
  public NinroLeaderboardView(MenuComponent parent, LeaderboardStorage leaderboardStorage, SoulNet net, ReplayLock downloadingReplayLock,LeaderboardUpdateIndicator leaderboardUpdateIndicator) {
    super(parent);

    loadingView = new LoadingDownloadReplay(this); 
    replayChooser = new ReplayChooser(this);

    this.downloadingReplayLock = downloadingReplayLock;
    this.leaderboardStorage = leaderboardStorage;
    this.net = net;
    this.leaderboardUpdateIndicator = leaderboardUpdateIndicator;
    
    this.focus = true;
    
    net.getMessageSystem().registerListener(ReplayDownloadedMessage.class, this);
  }

  @Override public strictfp void onTouch(float x, float y) {
  }

  /**
   * Repeats drawLeaderboard's row layout for the active board to find which row the click y falls
   * on.
   */
  @Override public strictfp void onClick(float x, float y) {
    if (activeLeaderboard.getSize() == 0) {
      return;
    }

    // Must match the field value used when drawing, or hit rows would not line up with drawn rows.
    float lbFontScale = .8f;

    int maxEntry = activeLeaderboard.getMaxRank();
    int minEntry = activeLeaderboard.getMinRank();
    int entryOffSet = (int) activeLeaderboardOffset;

    // For negative offsets the cast truncates toward zero, and this step moves it one lower: -1.3
    // gives -2, and an exact -2.0 gives -3.
    if (activeLeaderboardOffset < 0) {
      entryOffSet--;
    }
    
    // The first row is one above the player's row, moved by the whole-row scroll and clamped to
    // the lowest rank.
    int startEntry = Math.max(activeLeaderboardMyEntry - 1 + entryOffSet, minEntry);
    int endEntry = Math.min(maxEntry, startEntry + numShownEntries);

    // Fractional part of the scroll: offset 2.3 gives -0.3, and offset -1.3 gives -2 + 1.3 = -0.7.
    float visualOffset = -activeLeaderboardOffset + entryOffSet;

    // When the start is clamped, the rows skipped by the clamp are added so the top rank sits
    // lower. Example: player row 1, offset -3.5 gives wanted start -4 and rank 1 drawn 0.5 + 5 =
    // 4.5 rows down.
    if (startEntry == minEntry) {
      visualOffset += (minEntry - (activeLeaderboardMyEntry - 1 + entryOffSet));
    }

    for (int i = startEntry; i <= endEntry; i++) {
      //The player number should actually be verified against the activeLeaderboard default top leaderboard entries number.
      @SuppressWarnings("unused")
      LeaderboardEntry entry = activeLeaderboard.get(i);
      
      float entryHeight = lbFontScale * .11f;
      
      // Rows go down by entryHeight (.8 * .11 = .088) from .14 above the component position.
      float yValue = getPosition().y - (i - startEntry + visualOffset) * entryHeight + .14f;
      
      float diff = yValue - y; 
      
      // A hit is when the click lies within half a row height of the row centre, so |diff| < .044.
      if (diff * diff < entryHeight * entryHeight * .25f) {
        // The ranks above, at and below the clicked row are offered as replay choices.
        ArrayList<LeaderboardEntry> suggestedEntries = new ArrayList<LeaderboardEntry>();
        
        Leaderboard.addIfExists(activeLeaderboard, suggestedEntries, i - 1);
        Leaderboard.addIfExists(activeLeaderboard, suggestedEntries, i + 0);
        Leaderboard.addIfExists(activeLeaderboard, suggestedEntries, i + 1);
        
        replayChooser.show(suggestedEntries);
        downloadingReplayLock.enterReplaySelection(); 
      }
      
    }
  }

  /**
   * Shows the loading view and builds a download task for the entry on the active board. The task
   * starts at once if no download runs; otherwise it is handed to the lock's queue and started by
   * replayDownloadFinished.
   */
  public strictfp void downloadReplayForEntry(LeaderboardEntry entry) {
    loadingView.show();
    // Read before any lock state changes, so it reflects the download that was already running.
    boolean downloadInProgress = downloadingReplayLock.isDownloadInProgress(); 
    
    getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
    
    Task downloadTask = net.getTaskFactory().makeDownloadDataTask(activeLeaderboardID,entry); 
    if (!downloadInProgress) {
      startDownloadLeaderboardEntryData(downloadTask);
    } else {
      // A running download here is expected to have been cancelled through REPLAY_CANCELLED first.
      assert(downloadingReplayLock.isCanceled()); // if BUG this is the error
      downloadingReplayLock.queue(downloadTask);
    }
  }
  
  private strictfp void startDownloadLeaderboardEntryData(Task task) {
    // The lock is marked as downloading before the task starts.
    downloadingReplayLock.startDownload();
    net.startTask(task);
  }

  @Override public strictfp void onSlide(float x, float y, float dx, float dy) {
    // Each unit of dy scrolls five rows. Velocity is a running average weighted 5:1 toward its old
    // value: from 0, dy = .06 gives (0 + .6) / 6 = .1.
    activeLeaderboardOffset += dy * 5;

    currentVelocity = (currentVelocity * 5 + 10 * dy) / 6;
  }

  @Override public strictfp InputHandler getInputHandler() {
    // Input goes to the replay chooser if it has focus, then to the loading view, and otherwise to
    // the slider.
    return replayChooser.hasFocus() ? replayChooser.getInputHandler() : loadingView.hasFocus() ? loadingView.getInputHandler()  : inputHandler;
  }

  @Override
  public strictfp void childComponentCall(String who, String what) {
    // Only the caller name is checked; a cancel hides the loading view and marks the download as
    // cancelled in the lock.
    if (who.equals("REPLAY_CANCELLED")) {
      loadingView.hide();
      downloadingReplayLock.cancelDownload();
    }
  }

  @Override public strictfp void draw(GraphicsEngine graphicsEngine) {
    drawLeaderboards(graphicsEngine);
    replayChooser.draw(graphicsEngine);
    loadingView.draw(graphicsEngine);
  }

  @Override
  public strictfp void userTick(float dt) {
    // The view follows its parent's size and position every tick.
    Vector2 parentDim = getParent().getDimensions();
    Vector2 parentPos = getParent().getPosition();

    setTargetDimensions(parentDim.x, parentDim.y);
    setTargetPosition(parentPos.x, parentPos.y);
    
    nameEffectEasing.tick(dt);
    
    replayChooser.tick(dt);

    // Offset at which the lowest rank is the first row drawn: startEntry = myEntry - 1 + offset =
    // minRank. Example: min rank 1, player row 5 gives -3.
    int topLastAllowedEntry = activeLeaderboard.getMinRank() - activeLeaderboardMyEntry + 1;

    
    // Offset at which the highest rank is the last row drawn. Example: max rank 20, player row 5
    // gives 20 - 5 - 6 = 9, which draws ranks 13 to 20.
    int botLastAllowedEntry = activeLeaderboard.getMaxRank() - activeLeaderboardMyEntry - (numShownEntries - 2);

    if (activeLeaderboardOffset < topLastAllowedEntry && activeLeaderboard.getSize() > 0) {

      // Past the top limit, a velocity under 5% of the overshoot is replaced by a tiny one and the
      // overshoot closes at 3 per second. Faster movement is damped by 10 * dt per tick instead.
      if (currentVelocity < .05f * (topLastAllowedEntry - activeLeaderboardOffset)) {
        currentVelocity = .001f;
        activeLeaderboardOffset += (topLastAllowedEntry - activeLeaderboardOffset) * 3.f * dt;
      } else {
        currentVelocity *= 1.f - dt * 10;
      }
    }
    
    // Within 10 rows of the top limit, this asks for leaderboardAroundAbove entries above the
    // first loaded entry. It runs only with no fetch pending, both leaderboard settings enabled, a
    // first preference other than FRIENDS, and the board allowing top downloads.
    if ( leaderboardPreference.getFirst() != LeaderboardType.FRIENDS && leaderboardStorage.getSettings().leaderboardsEnabled() && activeLeaderboardOffset < topLastAllowedEntry  + 10 &&
         activeLeaderboard.getSize() > 0 && NinroGameVariables.leaderboardSettings.leaderboardsEnabled() && activeLeaderboard.canDownloadTopEntries() && leaderboardUpdateDirection == LeaderboardUpdateDirection.NONE) {
      leaderboardUpdateDirection = LeaderboardUpdateDirection.UP;
      LeaderboardType activeType = getPreferredLeaderboardTypeWithData(activeLeaderboardID); 
      net.startTask(net.getTaskFactory().makeGetLeaderboardAroundEntryTask(activeLeaderboardID, activeType, NinroGameVariables.leaderboardAroundAbove, 0, activeLeaderboard.firstEntry().getEntryID()));
      leaderboardUpdateIndicator.setUpdateActive(true);
    }

    // Mirror of the top spring for the bottom limit. The slow branch also damps the tiny velocity
    // it has just set.
    if (activeLeaderboardOffset > botLastAllowedEntry && activeLeaderboard.getSize() > 0) {
      if (currentVelocity > -.05f * (activeLeaderboardOffset - botLastAllowedEntry)) {
        currentVelocity = -.001f;
        activeLeaderboardOffset -= (activeLeaderboardOffset - botLastAllowedEntry) * 3.f * dt;
        currentVelocity *= 1.f - dt * 10;
      } else {
        currentVelocity *= 1.f - dt * 10;
      }
    }
    
    // Mirror of the top prefetch, asking for leaderboardAroundBelow entries after the last loaded
    // entry.
    if ( leaderboardPreference.getFirst() != LeaderboardType.FRIENDS && leaderboardStorage.getSettings().leaderboardsEnabled() && activeLeaderboardOffset > botLastAllowedEntry - 10 &&
         activeLeaderboard.getSize() > 0 && NinroGameVariables.leaderboardSettings.leaderboardsEnabled() && leaderboardUpdateDirection == LeaderboardUpdateDirection.NONE && activeLeaderboard.canDownloadBottomEntries()) {
      leaderboardUpdateDirection = LeaderboardUpdateDirection.DOWN;
      LeaderboardType activeType = leaderboardStorage.getPreferredTypeWithData(activeLeaderboardID, leaderboardPreference.getFirst(), leaderboardPreference.getSecond(), leaderboardPreference.getThird());
      net.startTask(net.getTaskFactory().makeGetLeaderboardAroundEntryTask(activeLeaderboardID,activeType,0,NinroGameVariables.leaderboardAroundBelow,activeLeaderboard.lastEntry().getEntryID()));
      leaderboardUpdateIndicator.setUpdateActive(true);
    }

    // Drives the star wobble; setMenuTime can overwrite it with the parent's time.
    leaderboardMenuTime += dt;

    float leaderboardAppearSpeed = 1.f;

    if (activeLeaderboard.getSize() > 0) {

      if(!justUpdated){
        // Inertia: with dt = .016 and velocity .1 the offset moves .16 rows, and velocity then
        // decays by a factor of (1 - dt).
        activeLeaderboardOffset += currentVelocity * dt * 100;
        currentVelocity *= (1.f - dt);
      } else {
        currentVelocity = 0.0f;
        justUpdated = false;
      }
      
      // The active board fades in at one alpha unit per second, capped at 1; the previous board
      // fades out at the same rate below, floored at 0.
      activeLeaderboardColor.a += leaderboardAppearSpeed * dt;
      activeLeaderboardColor.a = Math.min(1.f, activeLeaderboardColor.a);
    }

    if (previousLeaderboard.getSize() > 0) {
      previousLeaderboardColor.a -= leaderboardAppearSpeed * dt;
      previousLeaderboardColor.a = Math.max(0.f, previousLeaderboardColor.a);
    }

    loadingView.tick(dt);
  }

  public strictfp void setMenuTime(float time) {
    this.leaderboardMenuTime = time;
  }

  private strictfp void drawLeaderboards(GraphicsEngine graphicsEngine) {
    // The previous board is drawn after the active one, so while it fades out it lies on top of
    // the new rows.
    drawLeaderboard(graphicsEngine, activeLeaderboard, activeLeaderboardColor, activeLeaderboardOffset, activeLeaderboardMyEntry);

    drawLeaderboard(graphicsEngine, previousLeaderboard, previousLeaderboardColor, previousLeaderboardOffset, prevLeaderboardMyEntry);
  }

  /**
   * Lays out rows exactly as onClick does. It skips empty boards and boards whose alpha is at most
   * .001.
   */
  private strictfp void drawLeaderboard(GraphicsEngine graphicsEngine, Leaderboard leaderboard, Color leaderboardColor, float currentPosition, int myEntry) {
    if (leaderboard.getSize() <= 0 || leaderboardColor.a <= .001f) {
      return;
    }

    int maxEntry = leaderboard.getMaxRank();
    int minEntry = leaderboard.getMinRank();
    int entryOffSet = (int) currentPosition;

    if (currentPosition < 0) {
      entryOffSet--;
    }
    
    int startEntry = Math.max(myEntry - 1 + entryOffSet, minEntry);
    int endEntry = Math.min(maxEntry, startEntry + numShownEntries);

    float visualOffset = -currentPosition + entryOffSet;

    if (startEntry == minEntry) {
      visualOffset += (minEntry - (myEntry - 1 + entryOffSet));
    }

    int i;
    
    for (i = startEntry; i <= endEntry; i++) {
      LeaderboardEntry entry = leaderboard.get(i);
      
      float entryHeight = .11f * lbFontScale;
      
      float yValue = getPosition().y - (i - startEntry + visualOffset) * entryHeight + .14f;

      float positionAlpha = 1.f;

      // The top row fades as it scrolls out: visualOffset -0.3 gives alpha 0.7. When the window is
      // full, the bottom row uses |visualOffset| = 0.3, so it fades in while the top row fades
      // out. A positive visualOffset at the top clamps to 1.
      if (i == startEntry) {
        positionAlpha = Math.min(1.f, 1 + visualOffset);
      }
      if (i == endEntry && endEntry - startEntry == numShownEntries) {
        positionAlpha = Math.abs(visualOffset);
      }

      // Name colour comes from the player descriptor, and its alpha joins the board fade with the
      // row fade.
      interpreter.getNameColor(entry.getPlayerDescriptor(), entryColor);
      entryColor.a = leaderboardColor.a * positionAlpha;

      float shimmerValue = nameEffectEasing.getValue();
      
      float rgbScale = 1.f - 0.6f * shimmerValue;
      float textScale = 1.f; 
      
      // Two-colour entries pulse in brightness down to 40%; three-colour entries pulse in size
      // between 1.07 and 0.93 of normal.
      if (interpreter.isUsingTwoColorPotions(entry.getPlayerDescriptor())) {
        entryColor.scaleRGB(rgbScale);
      } else if (interpreter.isUsingThreeColorPotions(entry.getPlayerDescriptor())) {
        textScale *= 1.07f - 0.14f * shimmerValue;
      }
      
      graphicsEngine.getTextRenderer().drawText(entry.getName(), getPosition().x + nameOffSet, yValue, lbFontScale * textScale * leaderboardColor.a * .1f, entryColor, Align.ALIGN_LEFT, font);

      // Score and rank are drawn in grey over the same row fade.
      entryColor.set(0.5f, 0.5f, 0.5f, leaderboardColor.a * positionAlpha);

      long score = entry.getScore();
      // The stored long score is converted to a float and printed with two decimals.
      float entryResult = translator.leaderboardScoreToNinroResult(score);

      leaderboardString.clear();
      leaderboardString.append(entryResult, 2);

      graphicsEngine.getTextRenderer().drawText(leaderboardString, getPosition().x + scoreOffSet, yValue, lbFontScale * leaderboardColor.a * .1f, entryColor, Align.ALIGN_RIGHT, font);

      int rank = entry.getRank();
      leaderboardString.clear();
      leaderboardString.append(rank);
      leaderboardString.append(':');

      float rankScale = lbFontScale;
      
      // Shrinks the rank text in 5% steps until its scaled width is at most 0.2, so long ranks fit
      // left of the icon.
      while (font.getLength(leaderboardString, rankScale) * .1f > 0.2f) {
        rankScale *= .95f;
      }
      
      graphicsEngine.getTextRenderer().drawText(leaderboardString, getPosition().x + rankOffSet, yValue, leaderboardColor.a * rankScale * .1f, entryColor, Align.ALIGN_RIGHT, font);
    }

    // Draw an avatar thing in front of the characters 
    for (i = startEntry; i <= endEntry; i++) {
      // A second pass draws the icons after all text, recomputing the same row position and fade
      // as the first pass.
      LeaderboardEntry entry = leaderboard.get(i);
      
      float entryHeight = .11f * lbFontScale;
      float yValue = getPosition().y - (i - startEntry + visualOffset) * entryHeight + .14f;

      float positionAlpha = 1.f;

      if (i == startEntry) {
        positionAlpha = Math.min(1.f, 1 + visualOffset);
      }
      if (i == endEntry && endEntry - startEntry == numShownEntries) {
        positionAlpha = Math.abs(visualOffset);
      }

      // The local player's row gets a star behind the icon, shifted left by .055 and wobbling on
      // sin and cos of the menu time.
      if (i == myEntry) {
        
        // Draw a star beneath the players icon to indicate the "mine" state.
        
        myResultHighlightColor.a = leaderboardColor.a * positionAlpha;
        iconMesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR));
        float ar = graphicsEngine.getAspectRatio();
        float rot_x = .005f * FastMath.sin(leaderboardMenuTime);
        float rot_y = .01f * FastMath.cos(leaderboardMenuTime);
        // Icon y and vertical scale are multiplied by the aspect ratio, unlike text positions, to
        // place the icon on the same row.
        iconMatrix.makeTranslationMatrix(getPosition().x + iconOffSet - 0.055f + rot_x, (yValue + rot_y) * ar, 0);
        iconMatrix.scale(leaderboardIconSize, leaderboardIconSize * ar, 1f);
        graphicsEngine.getDrawableRenderer().drawDrawable(iconMatrix, iconMesh, myResultHighlightColor, NinroTextureID.LevelDetails.MENU_STAR);
      }

      leaderboardIconColor.a = leaderboardColor.a * positionAlpha;

      // The descriptor gives a hero ID, whose definition supplies the icon texture; its atlas
      // coordinates replace the star's on the shared mesh.
      int heroID = translator.descriptor2HeroID(entry.getDescriptor());

      float ar = graphicsEngine.getAspectRatio();
      iconMatrix.makeTranslationMatrix(getPosition().x + iconOffSet, yValue * ar, 0);
      iconMatrix.scale(leaderboardIconSize, leaderboardIconSize * ar, 1f);

      TextureID heroTextureID = HeroDefinition.getDefinitionByID(heroID).getIconTexture();
      Vec4 texCoords = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(heroTextureID);
      iconMesh.applyTextureAtlasCoordinates(texCoords);
      graphicsEngine.getDrawableRenderer().drawDrawable(iconMatrix, iconMesh, leaderboardIconColor, heroTextureID);
    }
  }

  public strictfp boolean isActiveLeaderboardShowing() {
    // Counts as showing only with entries and an alpha above .01, which is a stricter test than
    // drawLeaderboard's.
    return activeLeaderboard.getSize() != 0 && activeLeaderboardColor.a > .01f;
  }

  public strictfp boolean isPreviousLeaderboardShowing() {
    return previousLeaderboard.getSize() != 0 && previousLeaderboardColor.a > .01f;
  }

  /**
   * Asks storage for cached data of the preferred type. Without it, the top-list, friend-entry and
   * around-player fetches start, ordered by the first preference, and the current board is
   * retired. With cached data, the board is retired and replaced at once. The top list asks for
   * above + below + 1 entries.
   */
  public strictfp void updateLeaderboard(int leaderboardID) {
    if (!NinroGameVariables.leaderboardSettings.leaderboardsEnabled() || leaderboardID == -1) {
      return;
    }

    Leaderboard leaderboard = requestLeaderboard(leaderboardID);

    if (leaderboard == null) {
      if (leaderboardPreference.getFirst() == LeaderboardType.TOP) {
        net.startTask(net.getTaskFactory().makeGetLeaderboardTask(leaderboardID,
          NinroGameVariables.leaderboardAroundAbove + NinroGameVariables.leaderboardAroundBelow + 1));
        net.startTask(net.getTaskFactory().makeGetFriendLeaderboardEntryTask(leaderboardID));
        net.startTask(net.getTaskFactory().makeGetLeaderboardAroundPlayerTask(leaderboardID, NinroGameVariables.leaderboardAroundAbove, NinroGameVariables.leaderboardAroundBelow));
        leaderboardUpdateIndicator.setUpdateActive(true);
      } else if (leaderboardPreference.getFirst() == LeaderboardType.PLAYER){
        net.startTask(net.getTaskFactory().makeGetLeaderboardAroundPlayerTask(leaderboardID, NinroGameVariables.leaderboardAroundAbove, NinroGameVariables.leaderboardAroundBelow));
        net.startTask(net.getTaskFactory().makeGetLeaderboardTask(leaderboardID,
          NinroGameVariables.leaderboardAroundAbove + NinroGameVariables.leaderboardAroundBelow + 1));
        net.startTask(net.getTaskFactory().makeGetFriendLeaderboardEntryTask(leaderboardID));
        leaderboardUpdateIndicator.setUpdateActive(true);
      } else {
        net.startTask(net.getTaskFactory().makeGetFriendLeaderboardEntryTask(leaderboardID));
        net.startTask(net.getTaskFactory().makeGetLeaderboardAroundPlayerTask(leaderboardID, NinroGameVariables.leaderboardAroundAbove, NinroGameVariables.leaderboardAroundBelow));
        net.startTask(net.getTaskFactory().makeGetLeaderboardTask(leaderboardID,NinroGameVariables.leaderboardAroundAbove + NinroGameVariables.leaderboardAroundBelow + 1)); 
        leaderboardUpdateIndicator.setUpdateActive(true);
      }

      makeCurrentLeaderboardObsolete();
    } else {
      makeCurrentLeaderboardObsolete();
      setLeaderboardData(leaderboard);
    }
  }

  /**
   * Moves a non-empty active board into previous, with its alpha, offset and player row, so it
   * keeps drawing while it fades. The active board is then cleared. An empty active board leaves
   * the previous board untouched.
   */
  public strictfp void makeCurrentLeaderboardObsolete() {
    if (activeLeaderboard.getSize() != 0) {
      previousLeaderboard.clear();
      
      previousLeaderboard.copyFrom(activeLeaderboard);
      previousLeaderboardColor.copyFrom(activeLeaderboardColor);
      previousLeaderboardOffset = activeLeaderboardOffset;
      prevLeaderboardMyEntry = activeLeaderboardMyEntry;

      activeLeaderboardOffset = -1.f;
      activeLeaderboardMyEntry = 0;

      activeLeaderboard.clear();

    }
  }

  /**
   * Replaces the entries but keeps offset, alpha and player row, so unlike setLeaderboardData it
   * does not reset scrolling or fade.
   */
  public strictfp void updateCurrentLeaderboard(Leaderboard newLeaderboard) {
    activeLeaderboard.clearEntries();
    activeLeaderboard.copyFrom(newLeaderboard);
  }
  
  /**
   * New data drops inertia for one tick, fades in from alpha 0 and anchors on the local player's
   * rank. For TOP, offset -myEntry - 1 starts the rows lower: player row 5 gives offset -6 and
   * rank 1 drawn 3 rows down, and userTick then springs it to -3. Other types put the start row
   * two ranks above the player.
   */
  public strictfp void setLeaderboardData(Leaderboard newLeaderboard) {
    justUpdated = true; 
    activeLeaderboard.clear();
    activeLeaderboard.copyFrom(newLeaderboard);

    activeLeaderboardColor.a = 0;
  
    activeLeaderboardMyEntry = activeLeaderboard.getRankByPlayerID(net.getLocalPlayer().getPlayerID());
    
    LeaderboardType type = getPreferredLeaderboardTypeWithData(activeLeaderboardID);
    
    
    if (type == LeaderboardType.TOP) {
      activeLeaderboardOffset = -activeLeaderboardMyEntry - 1;
    } else {
      activeLeaderboardOffset = -1.f;
    }
  }
  private strictfp LeaderboardType getPreferredLeaderboardTypeWithData(int leaderboardID) {
    return leaderboardStorage.getPreferredTypeWithData(leaderboardID, leaderboardPreference.getFirst(), leaderboardPreference.getSecond(), leaderboardPreference.getThird());
  }

  /**
   * Records the ID as the active one even when storage returns null, so later fetch results and
   * preference changes use it.
   */
  public strictfp Leaderboard requestLeaderboard(int leaderboardID) {
    activeLeaderboardID = leaderboardID;
    return leaderboardStorage.requestLeaderboard(leaderboardID, leaderboardPreference.getFirst(), leaderboardPreference.getSecond(), leaderboardPreference.getThird());
  }

  /**
   * Swaps in the board only when equals reports a difference, which avoids resetting scroll and
   * fade for the same data.
   */
  public strictfp void onVisibleLeaderboardUpdated(Leaderboard leaderboard) {
    if (!activeLeaderboard.equals(leaderboard)) {
      makeCurrentLeaderboardObsolete();
      setLeaderboardData(leaderboard);
    }
  }

  /**
   * Stores the new order of types and reloads the current board; with no board requested yet,
   * updateLeaderboard returns at once.
   */
  public strictfp void setLeaderboardTypePreference(LeaderboardType first, LeaderboardType second, LeaderboardType third) {
    this.leaderboardPreference.store(first, second, third);

    updateLeaderboard(activeLeaderboardID);
  }

  /**
   * Reopens the edge prefetch in userTick after a fetch has finished.
   */
  public strictfp void allowUpdate() {
    this.leaderboardUpdateDirection = LeaderboardUpdateDirection.NONE;
  }

  /**
   * Applies only to the active board ID and its current preferred type, and passes the direction
   * of the last fetch started.
   */
  public strictfp void noEntriesToDownload(int leaderboardID, LeaderboardType type) {
    if (getPreferredLeaderboardTypeWithData(leaderboardID) == type && activeLeaderboardID == leaderboardID) {
      activeLeaderboard.setNothingToDownload(this.leaderboardUpdateDirection);
    }
  }

  @Override public strictfp void onReplayDownloaded(byte[] data, int leaderboardID, LeaderboardEntry entry) {
    // Decided before replayDownloadFinished clears the queue. The replay starts only if the
    // download was not cancelled and no other entry was queued meanwhile.
    boolean sendStartReplayMessage = !downloadingReplayLock.isCanceled() && downloadingReplayLock.getQueuedTask() == null;

    replayDownloadFinished();
    
    if (sendStartReplayMessage) {
      startReplayMessage.setData(data, leaderboardID);
      getMessageSystem().send(startReplayMessage);  
    }
  }

  /**
   * Runs the same cleanup as a success, which may start a queued download, then posts the failure
   * notification.
   */
  @Override public strictfp void onReplayDownloadFailed(int leaderboardID, LeaderboardEntry entry) {
    replayDownloadFinished();
    getMessageSystem().send(replayDownloadFailedNotification);
  }

  /**
   * After marking the download finished, a queued task is started with the loading view left open;
   * otherwise the view is hidden. Clearing the queue afterwards keeps a started task from starting
   * again.
   */
  private strictfp void replayDownloadFinished() {
    downloadingReplayLock.downloadFinished();
    if (downloadingReplayLock.getQueuedTask() != null) {
      startDownloadLeaderboardEntryData(downloadingReplayLock.getQueuedTask());
    } else {
      loadingView.hide();
    }
    downloadingReplayLock.queue(null);
  }

  public strictfp ReplayLock getReplayLock() {
    return downloadingReplayLock;
  }
}
