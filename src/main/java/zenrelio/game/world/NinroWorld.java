/*
 * Runs the game simulation one step per tick, either recording the player's rope inputs and time
 * steps or replaying a recording. Each tick turns the frame time into a capped, scaled and
 * quantised step, then advances the timers, updates objects, applies motion, detects and resolves
 * collisions, and updates the visuals, in that order. Rope input from attachRope and detachRope is
 * stored and applied to the single hero only while playing; in replay, stored inputs drive the
 * hero instead. Real time follows simulation steps only, while penalty time also absorbs penalties
 * and adjustments.
 */
package zenrelio.game.world;

import gles.view.CameraSurface;

import java.util.ArrayList;

import zenrelio.game.graphics.terrain.VisualWorld;
import zenrelio.game.util.input.InputStorage;
import zenrelio.game.util.input.ReplayData;
import zenrelio.game.world.level.Level;
import zenrelio.game.world.objects.physics.Hero;
import zenrelio.settings.NinroGameVariables;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.collisions.CollisionDetector;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.settings.GameVariables;

/**
 *
 * Game world with rope input recording and replay
 *
 */
public class NinroWorld extends World {
    /**
     * Multiplier applied to each capped frame time before quantisation, used until setGameSpeed
     * changes it.
     */
    public static final float DEFAULT_GAME_SPEED = 0.8f;
    
    /**
     * Set by setLevelCompleted or when a replay runs out of recorded steps; nothing here clears
     * it.
     */
    private boolean levelCompleted;

    /**
     * realTime advances only with simulation steps; penaltyTime also takes timePenalty and
     * adjustSeconds amounts, and getSeconds reports it.
     */
    private final Timer realTime = new Timer();
    private final Timer penaltyTime = new Timer();
    /**
     * Counts ticks that actually simulated; a replay tick that ends the level returns before
     * incrementing.
     */
    private int tickID = 0;
    /**
     * Holds at most one hero, because insertHero asserts it is empty; getHero and replay both read
     * index 0.
     */
    private final ArrayList<Hero> heroes = new ArrayList<Hero>();
    /**
     * Subset of inserted objects whose physics is RigidBodyPhysics, kept current by insertObject
     * and onObjectRemoval.
     */
    private final ArrayList<WorldObject> rigidBodyObjects = new ArrayList<WorldObject>();

    private PlayMode playMode = PlayMode.PLAYING;
    
    public Level level;
    private final MessageSystem messageSystem;
    public final VisualWorld visualWorld;
    private final CollisionDetector collisionDetector;
    private final ReplayData replayData;
    /**
     * In replay, adds live steps and subtracts recorded ones, so a negative value means playback
     * is ahead of the clock.
     */
    private float gameTime = 0;
    private float gameSpeed;
    
    private int levelChecksum;

    public NinroWorld(ReplayData replayData, Level level, CollisionDetector collisionDetector,
            MessageSystem messageSystem, PlayMode mode, CameraSurface cameraSurface) {
        this.level = level;
		this.messageSystem = messageSystem;
        this.visualWorld = new VisualWorld(this, cameraSurface);
        this.collisionDetector = collisionDetector;
        this.replayData = replayData;
        this.gameSpeed = DEFAULT_GAME_SPEED;
        this.playMode = mode;
        levelChecksum = 0;
    }
    
    public strictfp int getTickID() {
    	return tickID;
    }
    
    public strictfp MessageSystem getMessageSystem() {
    	return messageSystem;
    }
    
    /**
     * Advance gameplay by the given delta time.
     *
     * @param dt time since the last game frame; it is capped at 1/30 s, scaled by the game speed
     *           and quantised to 1/1024 s. In replay mode the recorded time step is used instead.
     */
    public strictfp void tick(float dt) {
        // Example: dt 0.05 at speed 0.8 is capped to 0.0333, scaled to 0.02667, then truncated to
        // 27/1024 = 0.026367 s. Whole 1/1024 steps are exact in float, so recorded steps replay
        // unchanged.
        dt = (dt > 0.033333335f ? 0.033333335f : dt);
        dt*=gameSpeed;
        dt = (int)(1024*dt)/1024.0f;
        
        gameTime += dt;

        InputStorage inputStorage = replayData.getInputStorage();
        replayData.getDebugStorage();
        
        if (playMode == PlayMode.PLAYING) {
        	// While playing, every step is recorded so a replay can reproduce the same dt
        	// sequence.
        	inputStorage.storeDt(dt);
	    } else if (playMode == PlayMode.REPLAY) {
	    	// Applies each input the storage reports as active before simulating, always to the
	    	// first hero.
	    	while (inputStorage.hasActiveInput()) {
	    		boolean isAttach = inputStorage.nextInputIsAttach();
		    	Vector2 vec = inputStorage.nextInput();
	            Hero hero = heroes.get(0);
	            if (isAttach) {
		            hero.attachRope(vec.x, vec.y);
	            } else {
	            	hero.detachRope();
	            }
	    	}
	    	
	        // Running out of recorded steps ends the replay: the level is marked complete and no
	        // simulation happens.
	        if (!inputStorage.hasNextDt()) {
	        	levelCompleted = true;
	        	return;
	        }
	        float newDt = inputStorage.nextDt();
            // The recorded step replaces the live one; subtracting it measures playback against
            // elapsed real time.
            gameTime -= newDt;
            // Replay is ahead of real time: wait for it to catch up
            if (gameTime < 0) {
            	// Truncates toward zero: a recorded step of 0.026367 s sleeps 26 ms.
            	long sleepMs = (long)(newDt * 1000);
            	try {
                	Thread.sleep(sleepMs);
                } catch (InterruptedException ex) {
                    System.out.println("Sleep interrupted.");
                }
            }
            dt = newDt;
        }
        
	    tickID++;	        

        // Published in a static field before the object updates below run.
        RigidBodyPhysics.dt = dt;

        realTime.tick(dt);
        penaltyTime.tick(dt);
        super.updateObjects();
        applyMotion(dt);
        collisionDetector.update(this);
        handleObjectCollisions();
        handleWorldCollisions();
        visualWorld.visualTick(dt);
        
        if (NinroGameVariables.PRINT_COLLISION_DETECTION_STATS) {
            NinroGameVariables.collisionDetectionStats.print();
        }
    }

    protected strictfp void applyMotion(float dt) {
        for (int i = 0; i < worldObjects.size(); ++i) {
            WorldObject worldObject = worldObjects.get(i);
            worldObject.tick(this, dt);
        }
    }

    protected strictfp void handleObjectCollisions() {
        // The object-pair search can be switched off globally; objects still get their handling
        // call.
        if (!GameVariables.DISABLE_OBJECT_COLLISION_SEARCH)
            collisionDetector.gatherObjectCollisions(this);
        for (int i = 0; i < worldObjects.size(); ++i) {
            worldObjects.get(i).handleObjectCollisions(this);
        }
    }

    protected strictfp void handleWorldCollisions() {
        collisionDetector.gatherWorldCollisions(this);

        for (int i = 0; i < worldObjects.size(); ++i) {
            worldObjects.get(i).handleWorldCollisions(this);
        }
    }

    public strictfp boolean isLevelCompleted() {
    	return levelCompleted;
    }
    
    public strictfp void setLevelCompleted() {
    	levelCompleted = true;
    }

    /**
     * Adds t to penalty time only; real time is untouched.
     */
    public strictfp void adjustSeconds(float t) {
        penaltyTime.tick(t);
    }

    public strictfp float getSeconds() {
        return penaltyTime.getSeconds();
    }

    public strictfp Timer getRealTime() {
        return realTime;
    }

    /**
     * Throws if no hero has been inserted, since the list is then empty.
     */
    public strictfp Hero getHero(){
        return heroes.get(0);
    }

    public strictfp ArrayList<WorldObject> getAllObjects() {
        return super.getAllObjects();
    }

    public strictfp void insertObject(WorldObject worldObject) {
        // Only RigidBodyPhysics objects are tracked separately; every object still goes to the
        // base world.
        if (worldObject.getPhysicsProperty() != null && worldObject.getPhysicsProperty() instanceof RigidBodyPhysics)
            rigidBodyObjects.add(worldObject);

        super.insertObject(worldObject);
    }

    public strictfp void insertHero(Hero hero) {
        // Single-hero rule, checked only when assertions are enabled.
        assert heroes.isEmpty();
        heroes.add(hero);
        insertObject(hero);
    }

    @Override
    public strictfp void onObjectRemoval(WorldObject worldObject) {
        // Removing an object that was never tracked leaves the list unchanged.
        rigidBodyObjects.remove(worldObject);
    }

    public strictfp ArrayList<WorldObject> getRigidBodyObjects() {
        return rigidBodyObjects;
    }

    @Override
    public strictfp void init() {
        // Base initialisation runs before the detector is initialised with this world.
        super.init();
        collisionDetector.init(this);
    }

    public strictfp CollisionDetector getCollisionDetector() {
        return collisionDetector;
    }

    public strictfp void attachRope(float x, float y){
        // Live rope input is ignored during replay; while playing, it is recorded before the hero
        // acts on it.
        if (playMode == PlayMode.PLAYING) {
        	replayData.getInputStorage().storeRopeAttach(x, y);
            getHero().attachRope(x, y);
        }
    }

    public strictfp void detachRope() {
        if (playMode == PlayMode.PLAYING) {
        	replayData.getInputStorage().storeRopeDetach();
            getHero().detachRope();
        }
    }
    
    /**
     * Same effect as adjustSeconds: adds to penalty time only.
     */
    public strictfp void timePenalty(float penalty) {
    	penaltyTime.tick(penalty);
    }

	public strictfp InputStorage getInputStorage() {
		return replayData.getInputStorage();
	}

	/**
	 * Takes effect from the next tick; in replay, recorded steps are simulated, so it only changes
	 * the pacing through gameTime.
	 */
	public strictfp void setGameSpeed(float gameSpeed) {
		this.gameSpeed = gameSpeed;
	}

	public strictfp PlayMode getPlayMode() {
		return playMode;
	}
	
	/**
	 * Starts at 0 and changes only through setLevelChecksum.
	 */
	public strictfp int getLevelChecksum() {
		return levelChecksum;
	}
	
	public strictfp void setLevelChecksum(int levelChecksum) {
		this.levelChecksum = levelChecksum;
	}
}
