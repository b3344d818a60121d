/*
 * Builds a playable world from a line-based level description read from a stream. Polygons go into
 * both the level and the visual level, world segments become groups of polygon indexes, and each
 * OBJ block becomes a physics object, a visual, a trigger, a condition, an action, an object group
 * or an effect. Every OBJ block gets a sequential id from currentObjectId, and the id-keyed maps
 * let a later block refer to an earlier one through SRC, SRCO or TARGET lines, so a referenced
 * block must appear before the block that uses it. The maps are emptied after the stream has been
 * read, and world.init runs last. The meshes built in the constructor are shared by every box,
 * spike ball and windmill visual.
 */
package zenrelio.game.util.levelsystem.loading;

import gles.Color;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import zenrelio.game.graphics.effects.GlowEffect;
import zenrelio.game.graphics.visualobjects.DecorationVisual;
import zenrelio.game.graphics.visualobjects.DoorVisual;
import zenrelio.game.graphics.visualobjects.LevelEndVisual;
import zenrelio.game.graphics.visualobjects.MeshObjectVisual;
import zenrelio.game.graphics.visualobjects.ParticleSystem;
import zenrelio.game.graphics.visualobjects.PendulumVisual;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.level.Level;
import zenrelio.game.world.level.NinroPolygon;
import zenrelio.game.world.objects.NinroMaterials;
import zenrelio.game.world.objects.Placeholder;
import zenrelio.game.world.objects.animations.AnimatedWorldObject;
import zenrelio.game.world.objects.decorative.SwingingDecoration;
import zenrelio.game.world.objects.physics.BoxSoft;
import zenrelio.game.world.objects.physics.BoxStrong;
import zenrelio.game.world.objects.physics.DynamicSpikeBall;
import zenrelio.game.world.objects.special.Door;
import zenrelio.game.world.objects.special.LevelEnd;
import zenrelio.game.world.objects.special.ParticleSource;
import zenrelio.game.world.objects.special.Pendulum;
import zenrelio.game.world.objects.special.StaticSpikeBall;
import zenrelio.game.world.objects.special.WindMill;
import zenrelio.game.world.triggers.ActivateAction;
import zenrelio.game.world.triggers.AnimationDirectionSetterAction;
import zenrelio.game.world.triggers.BrokenCondition;
import zenrelio.game.world.triggers.DirectionalSpeedBoostAction;
import zenrelio.game.world.triggers.DisableAction;
import zenrelio.game.world.triggers.EnablableObject;
import zenrelio.game.world.triggers.IntervalCondition;
import zenrelio.game.world.triggers.NotCondition;
import zenrelio.game.world.triggers.ProximityCondition;
import zenrelio.game.world.triggers.RopeCondition;
import zenrelio.game.world.triggers.TeleportAction;
import zenrelio.game.world.triggers.TranslateAction;
import zenrelio.game.world.triggers.Trigger;
import zenrelio.game.world.triggers.TriggerAction;
import zenrelio.game.world.triggers.TriggerCondition;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.rigidbody.Inertia;
import zenbenix.math.polygon.PolygonEditor;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.util.io.Parser;

/**
 * Utility class that reads level data from an InputStream and loads it into
 * the world.
 */
public strictfp class LevelUtils {
	public static final int WEAK_BOX = 0, DURABLE_BOX = 1;

	// Values are recreated for each level.
	private int currentObjectId = 0;
	/**
	 * World objects keyed by their OBJ id: physical objects, placeholders, and the hero under the
	 * Start block's id. SRCO and TARGET lines resolve through this map.
	 */
	private final TreeMap<Integer, WorldObject> objects = new TreeMap<Integer, WorldObject>();
	/**
	 * Triggers keyed by OBJ id, so Activate and Disable blocks can switch them on or off.
	 */
	private final TreeMap<Integer, Trigger> triggers = new TreeMap<Integer, Trigger>();
	/**
	 * Conditions keyed by OBJ id, which triggers attach through SRC and Not blocks wrap.
	 */
	private final TreeMap<Integer, TriggerCondition> conditions = new TreeMap<Integer, TriggerCondition>();
	/**
	 * Actions keyed by OBJ id, which triggers attach through SRC and Activate or Disable can
	 * target.
	 */
	private final TreeMap<Integer, TriggerAction> actions = new TreeMap<Integer, TriggerAction>();
	/**
	 * Object lists built by ObjectGroup blocks; an SRC line in most action and condition blocks
	 * expands to every member of the group with that id.
	 */
	private final TreeMap<Integer, ArrayList<WorldObject>> groups = new TreeMap<Integer, ArrayList<WorldObject>>();
	/**
	 * Holds only particle sources, so that Activate and Disable can reach effects that are not
	 * world objects.
	 */
	private final TreeMap<Integer, EnablableObject> enablables = new TreeMap<Integer, EnablableObject>();
	
	/**
	 * Meshes built once in the constructor under fixed string keys and kept across levels; the
	 * readers fetch .mesh by these exact keys.
	 */
	private final TreeMap<String, ObjectInfo> objectInvariantData = new TreeMap<String, ObjectInfo>();

	/**
	 * Creates the LevelUtils object and prepares the meshes shared by the
	 * loaded objects.
	 */
	public LevelUtils() {
		// The same limits vector is passed for every texture, so each mesh gets the atlas
		// coordinates that TextureAtlasManager returns for its own texture.
		Vec4 uv_limits = new Vec4(0.5f,0.5f,1,1);
		Vec4 tc = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.WOODEN_BOX, uv_limits);
		// The mesh is a unit rectangle; each visual receives its own width and height separately,
		// so one mesh serves windmills of any size.
		Mesh mesh = new PolygonTesselator(tc).tesselate(Shape.makeRectangle(1, 1));
		ObjectInfo windmill_info = new ObjectInfo(mesh);
		
		objectInvariantData.put("WINDMILL",windmill_info);
		
		
		tc = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.SPIKE_BALL, uv_limits);
		// A circle of radius 0.5 has a diameter of 1, which fits the spike-ball visuals that pass
		// 2*size for both dimensions.
		mesh = new PolygonTesselator(tc).tesselate(Shape.makeCircle(0.5f, 12));
		ObjectInfo spikeball_info = new ObjectInfo(mesh);
		 
		objectInvariantData.put("SPIKEBALL",spikeball_info);
		
		
		// Hard boxes use the STRONG_BOX texture, while soft boxes and windmills use WOODEN_BOX.
		tc = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.STRONG_BOX, uv_limits);
		mesh = new PolygonTesselator(tc).tesselate(Shape.makeRectangle(1,1));
		ObjectInfo box_hard_info = new ObjectInfo(mesh);
		
		objectInvariantData.put("BOX_HARD",box_hard_info);
		
		
		// Built the same way as the windmill mesh but stored as a separate instance under its own
		// key.
		tc = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.WOODEN_BOX, uv_limits);
		mesh = new PolygonTesselator(tc).tesselate(Shape.makeRectangle(1,1));
		ObjectInfo box_soft_info = new ObjectInfo(mesh);
		
		objectInvariantData.put("BOX_SOFT",box_soft_info);
	}

	///////////////////////////////////////
	///////////////////////////////////////
	///////////////////////////////////////
	// Level (POLY) reading
	///////////////////////////////////////
	///////////////////////////////////////
	///////////////////////////////////////

	/**
	 * Reads a polygon from the Parser.
	 */
	private NinroPolygon readPolygon(Parser p) {
		// Vertices are added through PolygonEditor rather than directly, and they keep the order
		// in which the VERTEX lines appear.
		NinroPolygon poly = new NinroPolygon();
		PolygonEditor editor = new PolygonEditor(poly);

		while (p.hasNextLine()) {
			// Each line gets its own Parser, so the first token is the command and the rest are
			// its arguments.
			Parser pp = new Parser(p.parseLine());
			String comm = pp.parseString();

			if (comm.equals("VERTEX")) {
				Vector2 vertex = new Vector2(pp.parseFloat(), pp.parseFloat());
				editor.insertVertex(vertex);
			} else if (comm.equals("ENDPOLY")) {
				// The radius is updated only once every vertex is in, just before the polygon is
				// returned.
				poly.updateRadius();
				return poly;
			} else if (comm.equals("MATERIAL"))
				poly.setMaterial(Integer.parseInt(pp.parseString()));
			else
				throw new LevelException("Unrecognized polygon component: "
						+ comm);
		}

		// Reached when the stream runs out before ENDPOLY, so a truncated polygon fails loading
		// instead of being half-added.
		throw new LevelException("Polygon definition ending missing.");
	}

	/**
	 * Main level loading function. Loads the level in a way that is ready to be
	 * played upon.
	 * 
	 * @param world
	 *            World to load the level to.
	 * @param in
	 *            InputStream containing all level data.
	 */
	public void loadLevel(NinroWorld world, InputStream in) {
		// Initialize things which are reseted for each level.
		currentObjectId = 0;

		// Reused both as the first token of a top-level line and, inside WORLD_SEGMENT, as the
		// whole raw line.
		String comm;
		// The outer parser is handed to every reader, and each reader consumes its block's lines
		// from it, so loading is a single forward pass.
		Parser p = new Parser(in);
		// Reads the level reference from the world that was passed in.
		Level level = world.level; // Shortcut

		// Each top-level line starts a block. After a block returns, the next line read must be
		// another top-level command.
		while (p.hasNextLine()) {
			Parser pp = new Parser(p.parseLine());

			comm = pp.parseString();

			if (comm.equals("LEVEL_METADATA")) {
				// Consumes lines up to END_LEVEL_METADATA.
				readLevelMetaData(world, p);
			} else if (comm.equals("POLY")) {
				// The polygon is inserted into the logical level and the visual level in the same
				// step, so both receive the same polygons in the same order.
				NinroPolygon polygon = readPolygon(p);
				level.insertPolygon(polygon);
				world.visualWorld.getVisualLevel().addPolygon(polygon);
			} else if (comm.equals("OBJ")) {
				// readObject consumes the whole block through ENDOBJ (or its own lines for
				// Pendulum). The id increment below is skipped only when it throws, and the
				// exception then ends loading.
				readObject(world, level, p);

				// Increase the index for the next object.
				currentObjectId++;
			} else if (comm.equals("WORLD_SEGMENT")) {
				// A world segment lists one polygon index per line. createKGroup opens a group,
				// pushToGroup fills it, and endKGroup closes it at the end marker.
				level.createKGroup();
				while (p.hasNextLine()) {
					// The raw line is compared with the end marker as a whole, so that line must
					// hold nothing but WORLD_SEGMENT_END.
					comm = p.parseLine();
					if (comm.equals("WORLD_SEGMENT_END")) {
						level.endKGroup();
						break;
					}

					Parser indexParser = new Parser(comm);
					int index = indexParser.parseInt();
					level.pushToGroup(index);
				}
			}
			else {
				// Unknown top-level commands only print a warning, unlike unknown object names,
				// which throw in readObject.
				System.out.println("WARNING: ignoring unknown command: "
						+ comm);
			}
		}
		// The stream is closed only after every block has been read.
		p.close();

		// Clear the lists every time as there might be stuff left.
		actions.clear();
		// The maps serve only to resolve references during one load; emptying them here means the
		// next level starts without stale ids. The meshes in objectInvariantData stay.
		conditions.clear();
		groups.clear();
		objects.clear();
		triggers.clear();
		enablables.clear();

		// Add boundary meshes. Has to be done after level is 'loaded'
		world.visualWorld.addPolygonBoundaries(level.getPolygons(), level.getKGroups());

		// Runs last, once the polygons, objects, visuals and boundaries are all in place.
		world.init();
	}

	/**
	 * Scans key/value lines until END_LEVEL_METADATA. Only Checksum is acted on, and other keys
	 * are skipped without error.
	 */
	private void readLevelMetaData(NinroWorld world, Parser p) {
		while (p.hasNextLine()) {
			final String line = p.parseLine();
			final Parser stringReader = new Parser(line);

			final String name = stringReader.parseString();
			if (name.equals("Checksum")) {
				// The checksum must be an integer; it is stored on the world.
				final int checksum = stringReader.parseInt();
				world.setLevelChecksum(checksum);
			} else if (name.equals("END_LEVEL_METADATA"))
				break;
		}
	}

	/**
	 * Every OBJ block starts with a NAME line and a position line; the name selects the reader
	 * that consumes the rest of the block.
	 */
	private void readObject(NinroWorld world, Level lvl, Parser p) {
		String comm, name;

		// An OBJ command at the very end of the stream fails here instead of in a parse call.
		if (!p.hasNextLine()) {
			throw new LevelException("Object definition missing.");
		}

		Parser obj_name_read = new Parser(p.parseLine());
		comm = obj_name_read.parseString();

		// Name of this object will be used for the loading of objects.
		if (comm.equals("NAME")) {
			// The object type is the second token of the NAME line, and the comparisons below are
			// case-sensitive.
			name = obj_name_read.parseString();
		} else {
			throw new LevelException(
					"Unrecognized object definition statement: " + comm);
		}

		// Only one coordinate pair is read per object; the leading keyword is skipped.
		float x = 0, y = 0;
		// The position line is read without a hasNextLine check, so it must follow the NAME line.
		Parser obj_creat = new Parser(p.parseLine());
		comm = obj_creat.parseString();

		x = obj_creat.parseFloat();
		y = obj_creat.parseFloat();

		// Every block gets a position, but groups, conditions, actions, triggers and effects never
		// use it.
		Vector2 position = new Vector2(x, y);

		if (name.equals("Pendulum")) {
			readPendulum(world, p, position);
		} else if (name.equals("Start")) {
			readStart(world, p, lvl, position);
		} else if (name.equals("End")) {
			readEnd(world, p, position);
		} else if (name.equals("Dummy")) {
			readDummy(p, position);
		} else if (name.equals("BoxSoft")) {
			readBoxSoft(world, p, position);	
		} else if (name.equals("BoxHard")) {
			readBoxHard(world, p, position);
		} else if (name.equals("SpikeBall")) {
			readSpikeBall(world, p, position);
		}  else if (name.equals("WindMill")) {
			readWindMill(world, p, position);
		} else if(name.equals("Door")){
			readDoor(world, p, position);
		} else if (name.equals("ObjectGroup")) {
			readObjectGroup(p);
		} else if (name.equals("ProxCond")) {
			readProxCond(p);
		} else if (name.equals("ClockMulti")) {
			readClockMulti(world, p);
		} else if (name.equals("Not")) {
			readNot(p);	
		} else if (name.equals("RopeCondition")) {
			readRopeCondition(p, world);	
		} else if(name.equals("CondBroken")){
			readCondBroken(p);
		} else if (name.equals("EffectGlow")) {
			readEffectGlow(world, p);
		} else if (name.equals("EffectParticleSource")) {
			readEffectParticleSource(world, p);
		} else if (name.equals("SpeedBoost")) {
			readSpeedBoost(p);	
		} else if (name.equals("TranslateAction")) {
			readTranslateAction(p);
		} else if (name.equals("AniDirection")) {
			readAniDirection(p);
		} else if (name.equals("Teleport")) {
			readTeleport(world, p);
		} else if (name.equals("TRIGGER")) {
			readTrigger(world, p);
		} else if (name.equals("Decoration")) {
			readDecoration(world, p, position);
		} else if (name.equals("ClockSingle")) {
			readClockSingle();
		} else if (name.equals("Activate")) {
			readActivate(p);
		} else if (name.equals("Disable")) {
			readDisable(p);
		} else {
			// Unknown object names stop loading, whereas unknown top-level commands only produce a
			// warning.
			throw new LevelException("Unrecognized object: " + name);
		}
	}

	/**
	 * A ClockSingle block makes loading fail with a LevelException.
	 */
	private void readClockSingle() {
		throw new LevelException("ClockSingle has not been implemented.");
	}

	/**
	 * Reads a new decoration from the inputStream
	 * 
	 * @param world
	 *            The environment to add the decoration to
	 * @param p
	 *            The input data parser
	 * @param position
	 *            The position of the decoration
	 */
	private void readDecoration(NinroWorld world, Parser p, Vector2 position) {
		// Unset properties keep these defaults. Width and height stay 0 unless SIZE, WIDTH or
		// HEIGHT is given.
		float angle = 0.0f;
		float tx_key = 0.0f;
		float behaviour = 0.0f;
		float behaviourMagnitude = 0.4f;
		float behaviourPhase = 0.f;
		float behaviourSpeed = 2.0f;
		// SIZE sets both dimensions, and a later WIDTH or HEIGHT line overrides one of them
		// because the last write wins.
		float width = 0.0f, height = 0.0f;
		
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String key = line.parseString();

			
			// This chain has no final else, so unknown keys in a decoration block are skipped
			// silently.
			if (key.equals("ANGLE"))
				angle = line.parseFloat();
			else if (key.equals("SIZE"))
				width = height = line.parseFloat();
			else if (key.equals("TEXTURE"))
				tx_key = line.parseFloat();
			else if (key.equals("ENDOBJ"))
				break;
			else if (key.equals("BEHAVIOUR")) {
				behaviour = line.parseFloat();
			} else if (key.equals("MAGNITUDE")) {
				behaviourMagnitude = line.parseFloat();
			} else if (key.equals("PHASE")) {
				behaviourPhase = line.parseFloat();
			} else if (key.equals("SPEED")) {
				behaviourSpeed = line.parseFloat();
			} else if ( key.equals("WIDTH")) {
				width = line.parseFloat();
			} else if (key.equals("HEIGHT")) {
				height = line.parseFloat();
			}
		}

		WorldObject decorativeObject;
		// The behaviour value is truncated. 0 or 0.9 gives a swinging decoration added to the
		// world, while 1.7 becomes 1 and gives a Placeholder that is never inserted and only
		// anchors the visual.
		if((int)behaviour == 0){
			// A size-1 triangle shape is passed together with the parsed width and height, the
			// swing parameters and the angle.
			SwingingDecoration sd = new SwingingDecoration(Shape.makeTriangle(1.0f), position, width, height, behaviourMagnitude, behaviourSpeed, behaviourPhase,angle);
			decorativeObject = sd;
			world.insertObject(sd);
		} else {
			decorativeObject = new Placeholder(position.x, position.y, angle);
		}
		
		// The texture value is rounded in getDecorationID, so 0 (the default) maps to
		// TextureID.DEFAULT.
		TextureID textureID = getDecorationID(tx_key);
		// The visual receives the behaviour code as an int and the hero's motion property, along
		// with the same swing parameters the world object got.
		DecorationVisual decoVis = new DecorationVisual(decorativeObject, width, height, angle, (int)behaviour,behaviourSpeed, behaviourPhase, behaviourMagnitude, textureID, world.getHero().getMotionProperty());
		world.visualWorld.insertObject(decoVis);
		// Stored under its id so later TARGET or SRCO lines can point at the decoration.
		objects.put(currentObjectId, decorativeObject);
	}

	/**
	 * Builds a trigger from earlier conditions and actions, referred to by id.
	 */
	private void readTrigger(NinroWorld world, Parser p) {
		Trigger t = new Trigger();
		// Triggers start enabled unless an ENABLED line says otherwise.
		t.getEnablableProperty().setEnabled(true);

		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("ENDOBJ"))
				break;

			// Each OBJ id is put into at most one map, so checking conditions before actions never
			// changes which entry is found. Repeated SRC lines add entries in the order they
			// appear.
			if (property.equals("SRC")) {
				Integer index = line.parseInt();
				if (conditions.containsKey(index))
					t.addCondition(conditions.get(index));
				else if (actions.containsKey(index))
					t.addAction(actions.get(index));
				else
					throw new LevelException(
							"Trigger has a SRC which is not an action nor condition.");	
			}
			
			// Values above 0.5 count as true: 1 enables and 0 disables. The same threshold is used
			// by every ENABLED and flag line in this class.
			if (property.equals("ENABLED")) {
				float val = line.parseFloat();
				t.getEnablableProperty().setEnabled(val > 0.5f);
			}
		}

		// The trigger itself is a world object and is inserted into the world.
		world.insertObject(t);

		// Stored so that Activate and Disable blocks declared later can target this trigger.
		triggers.put(currentObjectId, t);
	}

	/**
	 * SRCO names a single object whose motion is handed to TeleportAction, and SRC groups supply
	 * the object list. A later SRCO replaces an earlier one.
	 */
	private void readTeleport(NinroWorld world, Parser p){
		WorldObject target = null;
		ArrayList<WorldObject> obj_list = new ArrayList<WorldObject>();
		float val = 1.f;
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("SRCO")) {
				int index = line.parseInt();
				if (!objects.containsKey(index))
					throw new LevelException("Bad source object for Teleport");
				target = objects.get(index);
			}
			
			if (property.equals("SRC")) {
				Integer index = line.parseInt();
				checkThatGroupExists(index);
				obj_list.addAll(groups.get(index));
			}
			
			if (property.equals("ENABLED")) {
				val = line.parseFloat();
			}
		}
		// Without an SRCO line there is no motion to pass, so the block is rejected.
		if (target == null)
			throw new LevelException("Teleport has no source object");
		TeleportAction action = new TeleportAction(target.getMotionProperty().getMotion(), world.visualWorld, obj_list);
		action.getEnablableProperty().setEnabled(val > 0.5f);
		// Stored as an action so a trigger declared later can attach it.
		actions.put(currentObjectId, action);
		
	}
	
	/**
	 * The first line after the position line must be DIRECTION; it is read before the loop,
	 * without a hasNextLine check.
	 */
	private void readAniDirection(Parser p) {
		boolean enabled = true;
		boolean direction = false;
		Parser line = new Parser(p.parseLine());
		
		float speed = 1.f;
		float val = 1.f;
		if (line.parseString().equals("DIRECTION"))
			direction = line.parseFloat() > 0.5f;
		else
			throw new LevelException("Animation direction action did not define direction first.");
	
		AnimatedWorldObject object = null;
		while (p.hasNextLine()) {
			line = new Parser(p.parseLine());
			String property = line.parseString();
			if (property.equals("ENDOBJ"))
				break;
			if (property.equals("SPEED")) {
				speed = line.parseFloat();
			}
			
			if (property.equals("SRCO")) {
				int index = line.parseInt();
				if (!objects.containsKey(index))
					throw new LevelException("Bad source object for Animation Direction");
				// The SRCO object must actually be an AnimatedWorldObject; any other type fails
				// this cast with a ClassCastException rather than a LevelException.
				object = (AnimatedWorldObject)objects.get(index);
			}
			
			if (property.equals("ENABLED")) {
				val = line.parseFloat();
			}
		}
		if (object == null)
			throw new LevelException("Animation direction action has no source object");
		AnimationDirectionSetterAction action = new AnimationDirectionSetterAction(object.getAnimationPlayer(), direction, speed);
		// enabled is always true here, so the action is enabled exactly when val > 0.5.
		action.getEnablableProperty().setEnabled(val > 0.5f ? enabled : false);
		actions.put(currentObjectId, action);
	}
	
	/**
	 * DX and DY default to 0. SRC groups are concatenated with addAll, so an object that belongs
	 * to two listed groups appears twice.
	 */
	private void readTranslateAction(Parser p) {
		boolean enabled = true;
		float dx = 0, dy = 0;
		ArrayList<WorldObject> objList = new ArrayList<WorldObject>();
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("DX")) {
				dx = line.parseFloat();
			} else if (property.equals("DY")) {
				dy = line.parseFloat();
			} else if (property.equals("ENABLED")) {
				if (line.parseFloat() > 0.5f)
					enabled = true;
				else
					enabled = false;
			} else if (property.equals("SRC")) {
				Integer index = line.parseInt();
				checkThatGroupExists(index);
				objList.addAll(groups.get(index));
			}
		}
		// The offset vector and the collected object list are given to TranslateAction.
		TranslateAction action = new TranslateAction(new Vector2(dx, dy),objList);
		actions.put(currentObjectId, action);
		// Setting the enabled state after the put still affects the stored action, because the map
		// holds the same object.
		action.getEnablableProperty().setEnabled(enabled);
	}
	
	/**
	 * X_BOOST and Y_BOOST form the boost vector, and MAX_VELOCITY is passed as the limit; each
	 * defaults to 0. Keys not listed are ignored.
	 */
	private void readSpeedBoost(Parser p) {

		float xBoost = 0;
		float yBoost = 0;
		float maxBoost = 0;
		float val = 1f;
		ArrayList<WorldObject> objList = new ArrayList<WorldObject>();
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("X_BOOST")) {
				xBoost = line.parseFloat();
			} else if (property.equals("Y_BOOST")) {
				yBoost = line.parseFloat();
			} else if (property.equals("MAX_VELOCITY")) {
				maxBoost = line.parseFloat();
			} else if (property.equals("SRC")) {
				Integer index = line.parseInt();
				checkThatGroupExists(index);
				objList.addAll(groups.get(index));
			} else if (property.equals("ENABLED")) {
			 val = line.parseFloat();
			} else if (property.equals("ENDOBJ"))
				break;
		}

		DirectionalSpeedBoostAction speedBoostAction = new DirectionalSpeedBoostAction(
				new Vector2(xBoost, yBoost), maxBoost, objList);
		// Enabled unless ENABLED is 0.5 or lower; the default 1 enables it.
		speedBoostAction.getEnablableProperty().setEnabled(val > 0.5f);
		actions.put(currentObjectId, speedBoostAction);
	}

	/**
	 * Guarantees that groups.get returns a list before addAll uses it, which means a group must be
	 * declared before it is referenced.
	 */
	private void checkThatGroupExists(Integer index) {
		if (!groups.containsKey(index))
			throw new LevelException("Non-existing group: " + index);
	}
	
	/**
	 * Ensures an SRCO index names an object stored earlier before objects.get is used.
	 */
	private void checkThatObjectExists(Integer index) {
		if (!objects.containsKey(index))
			throw new LevelException("Non-existing object: " + index);
	}
	
	/**
	 * TARGET indexes must name entries in objects, not groups. The colour starts as opaque white,
	 * and each C_ line replaces one component.
	 */
	private void readEffectGlow(NinroWorld world, Parser p) {
		ArrayList<WorldObject> targets = new ArrayList<WorldObject>();
		float scale = 1.f;
		float speed = 1.f;
		float enabledStartVal = 1.f;
		Color color = new Color(1, 1, 1, 1);
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("TARGET")) {
				int index = line.parseInt();
				if (!objects.containsKey(index))
					throw new LevelException("Unexpected property on Effect Glow.");
				targets.add(objects.get(index));
			} else if (property.equals("SCALE")) {
				scale = line.parseFloat();
			} else if (property.equals("SPEED")) {
				speed = line.parseFloat();
			} else if (property.equals("C_RED")) {
				color.r = line.parseFloat();
			} else if (property.equals("C_GREEN")) {
				color.g = line.parseFloat();
			} else if (property.equals("C_BLUE")) {
				color.b = line.parseFloat();
			} else if (property.equals("C_ALPHA")) {
				color.a = line.parseFloat();
			} else if (property.equals("ENABLED")) {
				enabledStartVal = line.parseFloat();
			}
		}
		// The glow goes only into the visual world and into no id map, so no later block can
		// reference it.
		GlowEffect effect = new GlowEffect(targets, color, scale, speed);
		effect.getEnablableProperty().setEnabled(enabledStartVal > 0.5f);
		world.visualWorld.insertObject(effect);
	}

	/**
	 * SPEED is stored as the time step. BURST_SIZE and PARTICLE are read as floats and truncated,
	 * so 2.9 becomes 2. Gravity defaults to (0, 9).
	 */
	private void readEffectParticleSource(NinroWorld world, Parser p) {
		ArrayList<WorldObject> targets = new ArrayList<WorldObject>();
		float scale = 1.f;
		float dt = 1.f;
		float enabledStartVal = 1.f;
		int burstSize = 1;
		int particleType = 0;
		float gravity_x = 0;
		float gravity_y = 9;
		Color color = new Color(1, 1, 1, 1);
		Vector2 offset = new Vector2(0, 0);
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("TARGET")) {
				int index = line.parseInt();
				if (!objects.containsKey(index))
					throw new LevelException("Unexpected property on Effect ParticleSource.");
				targets.add(objects.get(index));
			} else if (property.equals("SCALE")) {
				scale = line.parseFloat();
			} else if (property.equals("SPEED")) {
				dt = line.parseFloat();
			} else if (property.equals("C_RED")) {
				color.r = line.parseFloat();
			} else if (property.equals("C_GREEN")) {
				color.g = line.parseFloat();
			} else if (property.equals("C_BLUE")) {
				color.b = line.parseFloat();
			} else if (property.equals("C_ALPHA")) {
				color.a = line.parseFloat();
			} else if (property.equals("ENABLED")) {
				enabledStartVal = line.parseFloat();
			} else if (property.equals("OFFSET_X")) {
				offset.x = line.parseFloat();
			} else if (property.equals("OFFSET_Y")) {
				offset.y = line.parseFloat();
			} else if (property.equals("BURST_SIZE")) {
				burstSize = (int)line.parseFloat();
			} else if (property.equals("PARTICLE")) {
				particleType = (int)line.parseFloat();
			} else if (property.equals("GRAVITY_X")) {
				gravity_x = line.parseFloat();
			} else if (property.equals("GRAVITY_Y")) {
				gravity_y = line.parseFloat();
			}
		}
		// PARTICLE 1 gives stars and 2 gives snowflakes; 0 or any other value leaves the smoke
		// default.
		ParticleSystem.ParticleType type = ParticleSystem.ParticleType.SMOKE_PARTICLE;
		if (particleType==1)
			type = ParticleSystem.ParticleType.STAR_PARTICLE;
		if (particleType==2)
			type = ParticleSystem.ParticleType.SNOWFLAKE_PARTICLE;
		
		ParticleSource effect = new ParticleSource(targets,world.visualWorld,offset, dt, burstSize, scale, color, new Vector2(gravity_x, gravity_y), type);
		effect.getEnablableProperty().setEnabled(enabledStartVal > 0.5f);
		world.visualWorld.insertObject(effect);
		// Put in enablables so Activate and Disable can switch the particle source.
		enablables.put(currentObjectId, effect);
	}
	
	/**
	 * SRC adds every member of a group and SRCO adds one object; DST lines are skipped. Unlike
	 * most readers here, any other key throws.
	 */
	private void readCondBroken(Parser p) {
		boolean enabled = true;
		ArrayList<WorldObject> breakableObjects = new ArrayList<WorldObject>();
		float multi = 0.0f;
		float enabledValue = 1.0f;
		
		while (true) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			
			if( property.equals("SRC")){
				int index = line.parseInt();
				checkThatGroupExists(index);
				breakableObjects.addAll(groups.get(index));
			}
			else if ( property.equals("MULTI")){
				multi = line.parseFloat();
			}
			else if ( property.equals("ENABLED")){
				enabledValue  = line.parseFloat();
			} else if (property.equals("SRCO")) {
				int index = line.parseInt();
				checkThatObjectExists(index);
				breakableObjects.add(objects.get(index));
			} else if (property.equals("DST")) {
				continue;
			}
			else throw new LevelException("Unexpected property on Condition Broken.");
		}
		
		// MULTI above 0.5 lets the condition fire more than once, for example 1 gives true and the
		// default 0 gives false.
		boolean canTriggerMultipleTimes = multi > 0.5f;
		// enabled is always true here, so the flag reduces to enabledValue > 0.5.
		boolean enabledFlag = enabledValue > 0.5f ? enabled : false;
				
		BrokenCondition condition = new BrokenCondition(breakableObjects, canTriggerMultipleTimes);
		condition.getEnablableProperty().setEnabled(enabledFlag);
		conditions.put(currentObjectId, condition);
	}
	
	/**
	 * An SRC or SRCO index is looked up in actions, conditions, triggers, enablables and then
	 * objects, in that order. Because the groups map is not searched, a group id throws. Lines
	 * with other keys are ignored.
	 */
	private void readActivate(Parser p) {
		float val = 1.0f;
		ArrayList<EnablableObject> targets = new ArrayList<EnablableObject>();
		
		while( true ){
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			if (property.equals("ENABLED")) {
				val = line.parseFloat();
				continue;
			}
			
			if (property.equals("SRC") || property.equals("SRCO")) {
				int index = line.parseInt();
				if (actions.containsKey(index)) {
					targets.add(actions.get(index));
					continue;
				}
				if (conditions.containsKey(index)) {
					targets.add(conditions.get(index));
					continue;
				}
				if (triggers.containsKey(index)) {
					targets.add(triggers.get(index));
					continue;
				}
				if (enablables.containsKey(index)) {
					targets.add(enablables.get(index));
					continue;
				}
				if (objects.containsKey(index)){
					WorldObject object = objects.get(index);
					// Only world objects that implement EnablableObject can be targeted; any other
					// world object throws.
					if (object instanceof EnablableObject) { 
						targets.add((EnablableObject)object);
						continue;
					}
					throw new LevelException("Invalid Disable Target");
				}
				throw new LevelException("Disable Target not found");
			}
		}
		// The targets keep the order of their SRC and SRCO lines.
		ActivateAction activate = new ActivateAction(targets);
		activate.getEnablableProperty().setEnabled(val > 0.5f);
		actions.put(currentObjectId, activate);
	}
	
	/**
	 * Uses the same lookup order as readActivate, but DST lines are skipped and any other unknown
	 * key throws.
	 */
	private void readDisable(Parser p) {
		float val = 1.0f;
		ArrayList<EnablableObject> targets = new ArrayList<EnablableObject>();
		
		while( true ){
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			if (property.equals("ENABLED")) {
				val = line.parseFloat();
				continue;
			}
			
			if (property.equals("SRC") || property.equals("SRCO")) {
				int index = line.parseInt();
				if( actions.containsKey(index)){
					targets.add(actions.get(index));
					continue;
				}
				if( conditions.containsKey(index)){
					targets.add(conditions.get(index));
					continue;
				}
				if( triggers.containsKey(index)){
					targets.add(triggers.get(index));
					continue;
				}
				if (enablables.containsKey(index)) {
					targets.add(enablables.get(index));
					continue;
				}
				if( objects.containsKey(index)){
					WorldObject object = objects.get(index);
					if(object instanceof EnablableObject){ 
						targets.add((EnablableObject)object);
						continue;
					}
					throw new LevelException("Invalid Disable Target");
				}
				throw new LevelException("Disable Target not found");
			}
			
			if (property.equals("DST"))
				continue;
			
			throw new LevelException("Unexpected disable property: "+property);
		}
		DisableAction disable = new DisableAction(targets);
		disable.getEnablableProperty().setEnabled(val > 0.5f);
		actions.put(currentObjectId, disable);
	}

	/**
	 * Only ENABLED is read; every other line until ENDOBJ is skipped.
	 */
	private void readRopeCondition(Parser p, NinroWorld w) {
		float val = 1.f;
		
		while (true) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();

			if(property.equals("ENDOBJ")) {
				// Built at ENDOBJ from the world's hero, with null as its second argument.
				RopeCondition cond = new RopeCondition(w.getHero(), null);
				cond.getEnablableProperty().setEnabled(val > 0.5f);
				conditions.put(currentObjectId, cond);
				break;
			}
			
			if (property.equals("ENABLED")) {
				val = line.parseFloat();
			}
		}
	}
	
	/**
	 * Wraps exactly one earlier condition. A second SRC throws, an SRC that is not a condition
	 * throws, and a block with no SRC throws after the loop.
	 */
	private void readNot(Parser p) {
		TriggerCondition myCondition = null;
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("SRC")) {
				int index = line.parseInt();
				if (conditions.containsKey(index)) {
					if (myCondition != null)
						throw new LevelException("Unable to bind >1 conditions to operator 'not' "
								+ "- if you need this, ask.");
					myCondition = conditions.get(index);
				}
				else throw new LevelException("Not operator, bad source type. Expected CONDITION.");
			}
		}
		
		if (myCondition == null)
			throw new LevelException("No source defined for 'not' condition!");
		
		// The wrapped condition and its data() are handed to NotCondition.
		NotCondition condition = new NotCondition(myCondition, myCondition.data());
		// Always enabled, because ENABLED lines are not read in this block.
		condition.getEnablableProperty().setEnabled(true);
		conditions.put(currentObjectId, condition);
	}
	
	/**
	 * INTERVAL and DELAY default to 0, and SRC groups are merged into one list.
	 */
	private void readClockMulti(NinroWorld w, Parser p) {
		ArrayList<WorldObject> tempObjects = new ArrayList<WorldObject>();
		float intvl = 0.0f;
		float delay = 0.0f;
		float enabledStartVal = 1.f;
		
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("INTERVAL")) {
				intvl = line.parseFloat();
			} else if (property.equals("DELAY")) {
				delay = line.parseFloat();
			} else if (property.equals("SRC")) {
				Integer index = line.parseInt();
				checkThatGroupExists(index);
				tempObjects.addAll(groups.get(index));
			} else if (property.equals("ENABLED")) {
				enabledStartVal = line.parseFloat();
			}
		}
		// The condition is given the world's real time at load together with the interval, delay
		// and objects.
		IntervalCondition clockCondition = new IntervalCondition(w.getRealTime(),intvl,delay,tempObjects);
		clockCondition.getEnablableProperty().setEnabled(enabledStartVal > 0.5f);
		conditions.put(currentObjectId, clockCondition);
	}
	
	/**
	 * Both SRC and SRCO must resolve by the end of the block. Unknown ids are skipped here without
	 * error, so a bad id only surfaces as the undefined error below.
	 */
	private void readProxCond( Parser p) {
		float distance = 0.0f;
		float enabledStartVal = 1.f;
		WorldObject myTarget = null;
		ArrayList<WorldObject> objectList = null;
		
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			
			if (property.equals("SRC")) {
				Integer index = line.parseInt();
				if (groups.containsKey(index)) {
					// The group's own list is kept rather than a copy, so the condition shares the
					// list stored in groups.
					objectList = groups.get(index);
				}
			} else if (property.equals("SRCO")) {
				Integer index = line.parseInt();
				if (objects.containsKey(index)) {
					myTarget = objects.get(index);
				}
			} else if ( property.equals("DIST")){
				distance = line.parseFloat();
			} else if (property.equals("ENABLED")) {
				enabledStartVal = line.parseFloat();
			}
		}
		if (myTarget == null)
			throw new LevelException("ProximityCondition target undefined");
			
		if (objectList == null)
			throw new LevelException("ProximityCondition object list undefined");
		
		// The condition gets the target's motion, the distance and the group list.
		ProximityCondition condition = new ProximityCondition(distance, myTarget.getMotionProperty().getMotion(),objectList);
		condition.getEnablableProperty().setEnabled(enabledStartVal > 0.5f);
		conditions.put(currentObjectId, condition);
	}
	
	/**
	 * Creates a flat list of objects. SRC copies the members of an earlier group and SRCO adds one
	 * object, so nested groups are flattened at load time.
	 */
	private void readObjectGroup(Parser p) {
		ArrayList<WorldObject> group = new ArrayList<WorldObject>();
		while (p.hasNextLine()) {
			Parser line = new Parser(p.parseLine());
			String property = line.parseString();
			
			if (property.equals("ENDOBJ"))
				break;
			
			// ENABLED is skipped before parseInt because its value is not read as an integer.
			if (property.equals("ENABLED"))
				continue;
			
			// Every line other than ENABLED and ENDOBJ must carry an integer; keys other than SRC
			// and SRCO are parsed and then dropped.
			Integer index = line.parseInt();
			
			if (property.equals("SRC")) {
				checkThatGroupExists(index);
				group.addAll(groups.get(index));
			}
			if (property.equals("SRCO")) {
				checkThatObjectExists(index);
				group.add(objects.get(index));
			}	
		}
		// Stored so later SRC lines can expand this group.
		groups.put(currentObjectId, group);
	}
	
	/**
	 * Unknown keys fall through to the next loop pass, so a door block never throws for a bad key.
	 */
	private void readDoor(NinroWorld world, Parser p, Vector2 position){
		float angle = 0.f;
		boolean open = false;
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ANGLE")) {
				angle = aniParser.parseFloat();
				continue;
			}
			if (property.equals("IS_OPEN")) {
				if (aniParser.parseFloat() > 0.5f)
					open = true;
				else
					open = false;
				continue;
			}
			if (property.equals("ENDOBJ")) {
				Door door = new Door(position.x, position.y);
				// The angle is applied to the motion after construction, because the constructor
				// takes only the position.
				door.getMotionProperty().getMotion().angle = angle;
				door.setInitialOpenState(open);
				
				// The door's animation player goes into the world as its own object, before the
				// door itself.
				world.insertObject(door.getAnimationPlayer());
				world.insertObject(door);
				world.visualWorld.insertObject(new DoorVisual(door));
				objects.put(currentObjectId, door);
				return;
			}
			if (property.equals("ENABLED"))
				continue;
			
		}
	}
	
	/**
	 * Width and height default to 1; rotation and angle default to 0.
	 */
	private void readWindMill(NinroWorld world, Parser p, Vector2 position){
		float angle = 0.f;
		float rotationPower = 0.f;
		float width = 1.f;
		float height = 1.f;
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ANGLE")) {
				angle = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ROTATION")) {
				rotationPower = aniParser.parseFloat();
				continue;
			}
			if (property.equals("WIDTH")) {
				width = aniParser.parseFloat();
				continue;
			}
			if (property.equals("HEIGHT")) {
				height = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ENDOBJ")) {
				// Built as a WOOD rectangle of the parsed size, using the world's message system.
				WindMill obj = new WindMill(position.x,position.y, rotationPower, Shape.makeRectangle(width, height), Material.WOOD, world.getMessageSystem());
				obj.getMotionProperty().getMotion().angle = angle;
				// Rectangle moment about its centre, m(w²+h²)/12, using the mass the object
				// computed. For example width 2, height 1 and mass 3 give 3*5/12 = 1.25.
				obj.setMomentOfInertia((width*width+height*height)*obj.getMass()/12.0f);
				
				world.insertObject(obj);
				
				// Add visuals
				world.visualWorld.insertObject(new MeshObjectVisual(obj, 
						objectInvariantData.get("WINDMILL").mesh, 
						NinroTextureID.Objects.WOODEN_BOX, 
						width, 
						height));
				
				objects.put(currentObjectId, obj);
				return;
			}
			if (property.equals("ENABLED")) {
				continue;
			} else {
				// Any key other than those above or ENABLED stops loading.
				throw new LevelException("Error while loading WindMill from level: '" + property+"'");
			}
		}
	}
	
	/**
	 * Defaults are a static ball with size 1.5 and mass 2. MASS is used only by the dynamic
	 * variant, because the static one takes its mass from the object.
	 */
	private void readSpikeBall(NinroWorld world, Parser p, Vector2 position){
		float dynamic = 0.f;
		float rotationPower = 0.f;
		float size = 1.5f;
		float mass = 2.0f;
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("DYNAMIC")) {
				dynamic = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ROTATION")) {
				rotationPower = aniParser.parseFloat();
				continue;
			}
			if (property.equals("SIZE")) {
				size = aniParser.parseFloat();
				continue;
			}
			if (property.equals("MASS")) {
				mass = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ENDOBJ")) {
				WorldObject obj;
				// DYNAMIC below 0.5, including the default 0, gives the static spike ball.
				if (dynamic < 0.5f) {
					StaticSpikeBall object = new StaticSpikeBall(position.x,position.y, rotationPower, Shape.makeCircle(size,12), NinroMaterials.DANGEROUS_METAL, world.getMessageSystem());
					// Solid disc moment m r²/2 about the centre; for example size 1.5 with mass 2
					// gives 2.25.
					object.setMomentOfInertia((size*size*object.getMass()/2.0f));
					obj = object;
				} else {
					// The dynamic ball receives size and mass directly and sets up its own body.
					obj = new DynamicSpikeBall(position.x,position.y, size, mass, rotationPower, Shape.makeCircle(size,12), world.getMessageSystem());
				}
				world.insertObject(obj);

				// Add visuals
				world.visualWorld.insertObject(new MeshObjectVisual(obj, 
						objectInvariantData.get("SPIKEBALL").mesh, 
						NinroTextureID.Objects.SPIKE_BALL, 
						2.f*size, 
						2.f*size));
				
				// Both variants are stored under the same id, so references do not depend on
				// DYNAMIC.
				objects.put(currentObjectId, obj);
				
				return;
			}
			if (property.equals("ENABLED")) {
				continue;
			} else {
				throw new LevelException("Error while loading SpikeBall from level: '" + property+"'");
			}
		}
	}
	
	/**
	 * Defaults are a 2x2 box of mass 1, not static. All properties are gathered first and used at
	 * ENDOBJ, so the order of the lines does not matter.
	 */
	private void readBoxHard(NinroWorld world, Parser p, Vector2 position){
		float angle = 0.f;
		float mass = 1.0f;
		float width = 2.f;
		float height = 2.f;
		boolean staticBox = false;
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ENDOBJ")) {
				// The inertia is derived from the final mass, width and height through
				// Inertia.rectangleInertia.
				BoxStrong o = new BoxStrong(position.x, position.y, mass, 
											staticBox, width, 
											height, 
											Inertia.rectangleInertia(mass, width, height));
				o.getMotionProperty().getMotion().angle = angle;
				
				world.insertObject(o);
				
				// Add visuals
				world.visualWorld.insertObject(new MeshObjectVisual(o, 
						objectInvariantData.get("BOX_HARD").mesh, 
						NinroTextureID.Objects.STRONG_BOX, 
						width, 
						height));
				
				objects.put(currentObjectId, o);
				
				return;
			}
			if (property.equals("ANGLE")) {
				angle = aniParser.parseFloat();
				continue;
			}
			if (property.equals("MASS")) {
				mass = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ENABLED")) {
				continue;
			} 
			if (property.equals("STATIC")) {
				if (aniParser.parseFloat() > 0.5f)
					staticBox = true;
				else
					staticBox = false;
				continue;
			} 
			if (property.equals("WIDTH")) {
				width = aniParser.parseFloat();
				continue;
			}
			if (property.equals("HEIGHT")) {
				height = aniParser.parseFloat();
				continue;
			} else {
				// Any key not handled above stops loading.
				throw new LevelException("Error while loading BoxHard from level.");
			}
			
		}
	}
	
	
	/**
	 * Same properties and defaults as readBoxHard, but the world is passed into BoxSoft and the
	 * wooden texture is used.
	 */
	private void readBoxSoft(NinroWorld world, Parser p, Vector2 position){
		float angle = 0.f;
		float mass = 1.0f;
		float width = 2.f;
		float height = 2.f;
		boolean staticBox = false;

		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ENDOBJ")) {
				// Inertia is again computed from the final mass, width and height at ENDOBJ.
				BoxSoft o = new BoxSoft(world, position.x, position.y, mass, staticBox, width, height, Inertia.rectangleInertia(mass, width, height));
				o.getMotionProperty().getMotion().angle = angle;
				
				world.insertObject(o);
				
				// Add visuals
				world.visualWorld.insertObject(new MeshObjectVisual(o,
						objectInvariantData.get("BOX_SOFT").mesh, 
						NinroTextureID.Objects.WOODEN_BOX, 
						width, 
						height));
				
				objects.put(currentObjectId, o);
				return;
			}
			if (property.equals("ANGLE")) {
				angle = aniParser.parseFloat();
				continue;
			}
			if (property.equals("MASS")) {
				mass = aniParser.parseFloat();
				continue;
			}
			if (property.equals("ENABLED")) {
				continue;
			} 
			if (property.equals("STATIC")) {
				if (aniParser.parseFloat() > 0.5f)
					staticBox = true;
				else
					staticBox = false;
				continue;
			} 
			if (property.equals("WIDTH")) {
				width = aniParser.parseFloat();
				continue;
			}
			if (property.equals("HEIGHT")) {
				height = aniParser.parseFloat();
				continue;
			} else {
				// Any key not handled above stops loading.
				throw new LevelException("Error while loading BoxSoft from level.");
			}
			
		}
	}

	/**
	 * A Placeholder is stored in objects only and never inserted into the world; it gives SRCO and
	 * TARGET lines a fixed position and angle.
	 */
	private void readDummy(Parser p, Vector2 position) {
		float angle = 0.f;
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ENDOBJ")) {
				objects.put(currentObjectId,new Placeholder(position.x, position.y, angle));
				return;
			}
			if (property.equals("ENABLED")) {
				// The ENABLED value is read and discarded.
				aniParser.parseFloat();
				continue;
			}
			if (property.equals("ANGLE")) {
				angle = aniParser.parseFloat();
				continue;
			} else {
				throw new LevelException("Error while loading dummy from level.");
			}
		}
	}

	/**
	 * Only ENABLED is accepted before ENDOBJ; any other key stops loading.
	 */
	private void readEnd(NinroWorld world, Parser p, Vector2 position) {
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ENDOBJ")) {
				LevelEnd levelEnd = new LevelEnd(position.x, position.y);
				world.insertObject(levelEnd);
				// Add visuals
				world.visualWorld.insertObject(new LevelEndVisual(levelEnd, world.visualWorld));
				// Put the levelEnd to the tree.
				objects.put(currentObjectId, levelEnd);
				return;
			}
			if (property.equals("ENABLED")) {
				continue;
			} else {
				throw new LevelException("Error while loading end from level.");
			}
		}
	}

	/**
	 * Sets the level's start position and stores the hero under this block's id, so later blocks
	 * can reference the hero through SRCO.
	 */
	private void readStart(NinroWorld world, Parser p, Level lvl,
			Vector2 position) {
		while (true) {
			Parser aniParser = new Parser(p.parseLine());
			String property = aniParser.parseString();
			
			if (property.equals("ENDOBJ")) {
				lvl.setStartPosition(position);
				objects.put(currentObjectId, world.getHero());
				return;
			}
			if (property.equals("ENABLED")) {
				continue;
			} else {
				throw new LevelException("Error while loading start from level.");
			}
		}
	}

	private void readPendulum(NinroWorld world, Parser p, Vector2 position) {
		// The pendulum reads its own lines from the shared parser through read(p), and only then
		// is its pivot overwritten with the OBJ position.
		Pendulum pendulum = new Pendulum(new Vector2());
		pendulum.read(p);
		pendulum.getPivotPoint().copyFrom(position);

		// Add pendulum to the world.
		world.insertObject(pendulum);

		// Add visuals
		world.visualWorld.insertObject(new PendulumVisual(pendulum));

		// The first object has this value as zero and by incrementing
		// the objectIndex after the creation, we have the index right.
		objects.put(currentObjectId, pendulum);
	}
	
	/**
	 * Can be used to find the correct decoID from the value used in level code
	 * to represent the decoration
	 * 
	 * @param decorationNumber
	 *            The value that represents the decoration in the level data
	 * @return The ID of the texture to use
	 */
	public static TextureID getDecorationID(float decorationNumber) {
		// StrictMath.round rounds halves up, so 2.5 gives 3 (RED_FLOWER) and 0.4 gives 0, which
		// falls to the default.
		int texture = StrictMath.round(decorationNumber);
		TextureID id;
		switch (texture) {
		case 1:
			id = NinroTextureID.Decorations.PLANT;
			break;
		case 2:
			id = NinroTextureID.Decorations.GREEN_FLOWER;
			break;
		case 3:
			id = NinroTextureID.Decorations.RED_FLOWER;
			break;
		case 4:
			id = NinroTextureID.Decorations.SMALL_SHRUB;
			break;
		case 5:
			id = NinroTextureID.Decorations.CAULDRON;
			break;
		case 6:
			id = NinroTextureID.Decorations.BIG_SHRUB;
			break;
		case 7:
			id = NinroTextureID.Decorations.SNOWMAN;
			break;
		case 8:
			id = NinroTextureID.Decorations.ICE_SPIKES;
			break;
		case 9:
			id = NinroTextureID.Decorations.SNOWFLAKE;
			break;
		case 10:
			id = NinroTextureID.Decorations.SNOW_TREEBASE;
			break;
		case 11:
			id = NinroTextureID.Decorations.PENGUIN;
			break;
		case 12:
			id = NinroTextureID.Decorations.STALAGMITES;
			break;
		case 13:
			id = NinroTextureID.Decorations.CART;
			break;
		case 14:
			id = NinroTextureID.Decorations.SKULL;
			break;
		case 15:
			id = NinroTextureID.Decorations.BONE;
			break;
		case 16:
			id = NinroTextureID.Decorations.LANTERN;
			break;
		case 17:
			id = NinroTextureID.Decorations.TORCH;
			break;
		case 18:
			id = NinroTextureID.Decorations.STATUE;
			break;
		case 19:
			id = NinroTextureID.Decorations.FIREWOOD;
			break;
		default:
			// Any value outside 1 to 19, including 0 (the decoration reader's default), yields
			// TextureID.DEFAULT.
			id = TextureID.DEFAULT;
		}

		return id;
	}

}
