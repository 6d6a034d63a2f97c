/*
 * Loads levels from XML resources and releases their enemies and dialog wave by wave, keeping all
 * state in static fields. loadLevelTree reads an index that maps level ids to level resources. The
 * public loadBlockForLevel loads that index once, looks up the requested level and has the private
 * loader parse it into a list of waves of prebuilt GameObjects. startWave then adds the next wave
 * to the object manager and records how many objects it added, and reportEnemyDeath counts that
 * number down and starts the following wave when it reaches zero. After the last wave, a HUD fade
 * is started with an event queued for when it completes.
 */
package com.belrafen.shooterone;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.calrorix.core.BaseObject;
import com.calrorix.core.DebugLog;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.graphics.Vector2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This class uses Static methods to load a level block based off an
 * attributes resident in an XML file. A level file contains number of
 * waves, each wave contains enemies to release and dialog to display on the wave starting.
 * 
 * Levels can be loaded in based on a hierarchy of levels.
 * 
 **/
public class LevelFactory {
    
    /**
     * Index into waves of the wave that the next startWave call releases; reset to 0 after a level
     * is loaded and after the last wave has gone out.
     */
    private static int nextWave = 0;
    /**
     * Objects from the current wave still expected to report. startWave sets it to the wave's
     * size, and every entry counts, dialog objects included; reportEnemyDeath moves it down and
     * addEnemies moves it up.
     */
    public static int numOfEnemiesInCurrentWave = 0;
    /**
     * Set as a side effect of loadLevelTree from one fixed dialog resource; null until that has
     * run.
     */
    static ArrayList<ConversationUtils.Conversation> conversations;
    
    /**
     * Level id to XML resource id, loaded on the first public loadBlockForLevel call and then kept
     * in this static field.
     */
    private static HashMap<Integer, Integer> levelTree = null;
    /**
     * Waves of the level loaded last, in document order; each load replaces the whole list.
     */
    private static ArrayList<ArrayList<GameObject>> waves = null;
    
    /**
     * Needs levelTree to be loaded first; before any level load the field is null and this throws
     * NullPointerException.
     */
    public static int getNumOfLevels(){
        return levelTree.size();
    }
    /**
     * Returns the shared list itself, so callers see and can change the same instance.
     */
    public static ArrayList<ConversationUtils.Conversation> getDialog(){
        return conversations;
    }
    

	//User this block to set the item on load of the level file.
	public static void loadBlockForLevel(Integer levelKey, GameObjectManager objectManager, GameObjectFactory objectFactory, Context context){
	    // The tree is parsed only once; later calls reuse the cached map.
	    if(levelTree == null){
	        levelTree = loadLevelTree(R.xml.level_tree, context);
	    }
	    
	    // A key missing from the tree gives null here, and unboxing it into the private loader's
	    // int parameter throws NullPointerException.
	    Integer levelResource = levelTree.get(levelKey);
	    
	    loadBlockForLevel(objectManager,objectFactory,levelResource,context);
	    // Reset after parsing so that the first startWave for the new level begins at wave 0, even
	    // if the previous level stopped midway.
	    nextWave = 0;
		
	}
	
    /**
     * Releases waves.get(nextWave) into the system object manager, or, when every wave is out,
     * wraps round to wave 0 and hands the end of the level to the HUD. For example, with two
     * waves, the first and second calls release waves 0 and 1, and a third call finds nextWave
     * equal to 2 and starts the fade. Needs waves to have been set by a level load.
     */
    public static void startWave(Context context){
        System.out.println("nextWave:" + nextWave + " waves.size:" + waves.size());
        // Reset before counting so that leftovers from an earlier wave don't carry over; on the
        // last-wave path it stays 0.
        numOfEnemiesInCurrentWave = 0;
        if(nextWave < waves.size()){
            ArrayList<GameObject> gameObjArray = waves.get(nextWave);
            GameObjectManager objectManager = BaseObject.sSystemRegistry.objectManager;
            for (GameObject gObj : gameObjArray) {
                objectManager.add(gObj);
                numOfEnemiesInCurrentWave++;
            }
            
            nextWave++;
        }else{
            nextWave = 0;
            HudSystem hud = BaseObject.sSystemRegistry.hudSystem;
            System.out.println("Sending Event to Change Level");
            // Queues a game event with the arguments 1 and 0 to be sent once the fade finishes,
            // then starts a fade with false and 3.0; what these values mean is defined in
            // HudSystem.
            hud.sendGameEventOnFadeComplete(1, 0);
            hud.startFade(false, 3.0f);
        }
    }
    
	
	/**
	 * Counts one object down and starts the next wave once none remain. For example, a wave of
	 * three gives 2, then 1, then 0, and 0 < 1 calls startWave. Because the test is < 1, it also
	 * fires if the count has gone negative.
	 */
	public static void reportEnemyDeath(Context context){
	    numOfEnemiesInCurrentWave--;
		if(numOfEnemiesInCurrentWave < 1){
		    System.out.println("Starting new wave");
			//Start next wave or level
			startWave(context);
		}
	}
	
	/**
	 * Raises the count so that more reports are needed before the next wave. For example, with 2
	 * pending, addEnemies(3) leaves 5, and five reportEnemyDeath calls are then needed before the
	 * wave advances. A negative argument lowers the count without calling startWave.
	 */
	public static void addEnemies(int i){
	    numOfEnemiesInCurrentWave += i;
	    System.out.println("numOfEnemiesInCurrentWave:" + numOfEnemiesInCurrentWave);
	}
		
    /**
     * Builds a map from each level element's id attribute to its resource attribute. An element
     * without an id is stored under -1, a resource attribute that isn't a resource reference falls
     * back to R.xml.level_1, and a repeated id keeps the last element. On any exception it logs
     * and returns the entries read so far, and the parser is closed either way.
     */
    public static HashMap loadLevelTree(int levelTreeResource, Context context) {
    	XmlResourceParser xml;
    	xml = context.getResources().getXml(levelTreeResource);
    	HashMap<Integer, Integer> levelTreeMap = new HashMap<Integer, Integer>();
    	int id = -1;
    	int resource = -1;  
    	try {
    		int eventType = xml.getEventType();
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			if (eventType == XmlPullParser.START_TAG) {
    				if (xml.getName().equals("level")) {
    					// Reset for each element so that one level's attributes never leak into
    					// the next.
    					id = -1;
    					resource = -1;    					
    					for(int i=0;i<xml.getAttributeCount();i++){
    						if(xml.getAttributeName(i).equals("id")){
    							id = xml.getAttributeIntValue(i, id);
    						}else if(xml.getAttributeName(i).equals("resource")){
    							resource = xml.getAttributeResourceValue(i, R.xml.level_1);
    						}
    					}
    					levelTreeMap.put(id, resource);
    				}
    			}
    			eventType = xml.next();
    		}
    		//FIRST LOAD DIALOG
    		conversations = ConversationUtils.loadDialog(R.xml.level_0_1_dialog_wanda, context);
    	} catch (Exception e) {
    		DebugLog.e("LevelTree", e.getStackTrace().toString());
    	} finally {
    		xml.close();
    	}
    	return levelTreeMap;
    } 
    
    /**
     * Parses one level file in a single pass, keeping the parser state in locals. A path element's
     * step children fill a fixed-size array, which is stored under the path's name at the closing
     * tag. A wave element opens a new list, which is appended to waves at its closing tag. Dialog
     * and enemy elements become objects at once and join the open wave. A path must come before
     * any enemy that names it, because the lookup happens while the enemy is read; an unknown path
     * name yields null.
     */
    private static void loadBlockForLevel(GameObjectManager objectManager, GameObjectFactory objectFactory, int levelResource, Context context) {
        XmlResourceParser xml;
        xml = context.getResources().getXml(levelResource);
        HashMap<String, FixedSizeArray<Vector2>> blockPathMap = new HashMap<String, FixedSizeArray<Vector2>>();
        String currentPathName = "";
        FixedSizeArray<Vector2> currentPath = null;
        ArrayList<GameObject> currentWave = null;
        // Replaced before parsing, so the previous level's waves are dropped even if this parse
        // fails.
        waves = new ArrayList<ArrayList<GameObject>>();
        try {
            // Get the XML's root event
            int eventType = xml.getEventType();
            // Loop through the XML file
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Closing tags are checked first, so each finished path or wave is committed once,
                // at its end.
                if(eventType == XmlResourceParser.END_TAG){
                    if (xml.getName().equals("path")) {
                        blockPathMap.put(currentPathName, currentPath);
                    }else if(xml.getName().equals("wave")){
                        waves.add(currentWave);
                    }
                }else if (eventType == XmlPullParser.START_TAG) {                
                    if (xml.getName().equals("path")) {
                        // For example, name="arc" length="3" followed by three step elements
                        // yields a three-point path stored under "arc". A path without a name
                        // attribute keeps the previous path's name.
                        for(int i=0;i<xml.getAttributeCount();i++){
                            if(xml.getAttributeName(i).equals("name")){
                                currentPathName = xml.getAttributeValue(i);
                            } else if(xml.getAttributeName(i).equals("length")){
                                int currentPathLength = xml.getAttributeIntValue(i, 0);
                                currentPath = new FixedSizeArray<Vector2>(currentPathLength);
                            }
                        }
                    }else if (xml.getName().equals("wave")) {
                        currentWave = new ArrayList<GameObject>();
                    }else if (xml.getName().equals("step")) {
                        // Missing coordinates default to 0. A step outside any path finds
                        // currentPath null, and the resulting NullPointerException aborts the load
                        // through the catch below.
                        int x=0,y=0;
                        for(int i=0;i<xml.getAttributeCount();i++){
                            if(xml.getAttributeName(i).equals("x")){
                                x = xml.getAttributeIntValue(i, 0);
                            } else if(xml.getAttributeName(i).equals("y")){
                                y = xml.getAttributeIntValue(i, 0);
                            }                                
                        }
                        currentPath.add(new Vector2(x,y));
                    }else if (xml.getName().equals("dialog")) {
                        int conversationIndex = 0;
                        float timeDelay = 0.0f;
                        for(int i=0;i<xml.getAttributeCount();i++){
                            if(xml.getAttributeName(i).equals("index")){
                                conversationIndex = xml.getAttributeIntValue(i, 0);
                            } else if(xml.getAttributeName(i).equals("delay")){
                                // The delay is read as an int and widened, so delay="2" gives
                                // 2.0f.
                                timeDelay = xml.getAttributeIntValue(i, 0);
                            }                                
                        }
                        // Dialog and enemy elements must be nested in a wave, since currentWave is
                        // null until the first wave element opens.
                        currentWave.add(objectFactory.spawnDialog(conversationIndex,timeDelay));
                    }else if (xml.getName().equals("enemy")) {
                        String type = "";
                        // Defaults used when an attribute is absent: position (100, 100), starting
                        // step 0, one step between points, no path, zero velocity and no delay.
                        int x = 100,y = 100;
                        int startingStep = 0;
                        int stepBetweenPoints = 1;
                        String path = "";
                        float xV = 0.0f,yV = 0.0f;
                        int life = 1;
                        int delay = 0;
                        for(int i=0;i<xml.getAttributeCount();i++){
                            if(xml.getAttributeName(i).equals("type")){
                                type = xml.getAttributeValue(i);
                            } else if(xml.getAttributeName(i).equals("x")){
                                x = xml.getAttributeIntValue(i, 100);
                            } else if(xml.getAttributeName(i).equals("y")){
                                y = xml.getAttributeIntValue(i, 100);
                            } else if(xml.getAttributeName(i).equals("life")){
                                life = xml.getAttributeIntValue(i, 1);
                            } else if(xml.getAttributeName(i).equals("startingStep")){
                                startingStep = xml.getAttributeIntValue(i, 0);
                            } else if(xml.getAttributeName(i).equals("stepBetweenPoints")){
                                stepBetweenPoints = xml.getAttributeIntValue(i, 0);
                            } else if(xml.getAttributeName(i).equals("path")){
                                path = xml.getAttributeValue(i);
                            } else if(xml.getAttributeName(i).equals("xV")){
                                // Velocities are parsed from text, so a non-numeric value throws
                                // NumberFormatException, which ends the load through the catch
                                // below.
                                xV = Float.parseFloat(xml.getAttributeValue(i));
                            } else if(xml.getAttributeName(i).equals("yV")){
                                yV = Float.parseFloat(xml.getAttributeValue(i));
                            } else if(xml.getAttributeName(i).equals("delay")){
                                delay = xml.getAttributeIntValue(i, 0);
                            }                                
                        }
                        // Each type string maps to one factory call. The rock types also take the
                        // velocity, the two queen types differ only in the boolean passed, and the
                        // three path-following types get the named path and the step settings. An
                        // unrecognised type leaves gameObject null, and the element is skipped.
                        GameObject gameObject = null;
                        if(type.equals("RED_ANT_SHIP_SMALL")){
                            gameObject = objectFactory.spawnRedAntShipSmall(x, y);
                        }else if(type.equals("SPIDER_BOSS")){
                            gameObject = objectFactory.spawnSpiderBoss(x, y);
                        }else if(type.equals("BLACK_ANT_SHIP_SMALL")){
                            gameObject =  objectFactory.spawnBlackAntShipSmall(x, y);
                        }else if(type.equals("RED_ANT_SHIP_MID")){
                            gameObject = objectFactory.spawnRedAntShipMid(x, y);
                        }else if(type.equals("BLACK_ANT_SHIP_MID")){
                            gameObject = objectFactory.spawnBlackAntShipMid(x, y);
                        }else if(type.equals("BLUE_SHOOTER_HUNTER")){
                            gameObject = objectFactory.spawnBlueShooter(x, y);
                        }else if(type.equals("PINK_ANT_SMALL")){
                            gameObject = objectFactory.spawnPinkSmall(x, y);
                        }else if(type.equals("PINK_ANT_MID")){
                            gameObject = objectFactory.spawnPinkMid(x, y);
                        }else if(type.equals("BAD_GUY_BLOB_C")){
                            gameObject = objectFactory.spawn(GameObjectFactory.GameObjectType.BADGUY_BLOB_C, x, y, false);
                        }else if(type.equals("BAD_GUY_BLOB_B")){
                            gameObject = objectFactory.spawn(GameObjectFactory.GameObjectType.BADGUY_BLOB_B, x, y, false);
                        }else if(type.equals("BAD_GUY_BLOB_A")){
                            gameObject = objectFactory.spawn(GameObjectFactory.GameObjectType.BADGUY_BLOB_A, x, y, false);
                        }else if(type.equals("BAD_GUY_ROCK_A")){
                            gameObject = objectFactory.spawnRockA(x, y,xV,yV);
                        }else if(type.equals("BAD_GUY_ROCK_B")){
                            gameObject = objectFactory.spawnRockB(x, y,xV,yV);
                        }else if(type.equals("BAD_GUY_ROCK_C")){
                            gameObject = objectFactory.spawnRockC(x, y,xV,yV);
                        }else if(type.equals("ANT_QUEEN")){ 
                            gameObject = objectFactory.spawnAntQueenShip(x, y,false);
                        }else if(type.equals("ANT_QUEEN_2")){
                            gameObject = objectFactory.spawnAntQueenShip(x, y,true);
                        }else if(type.equals("BLUE_ANT_SMALL_SHIP")){
                            gameObject = objectFactory.spawnBlueAntSmallShip(x, y,startingStep,stepBetweenPoints,blockPathMap.get(path));
                        }else if(type.equals("BLUE_ANT_MID_SHIP")){
                            gameObject = objectFactory.spawnBlueAntMidShip(x, y,startingStep,stepBetweenPoints,blockPathMap.get(path));
                        }else if(type.equals("CLAW_ANT_SHIP")){
                            gameObject = objectFactory.spawnClawAntSmallShip(x, y,startingStep,stepBetweenPoints,blockPathMap.get(path));
                        }
                        if(gameObject != null){
                            // The enemy's delay attribute becomes its delay before first update,
                            // which applies once the wave is released.
                            gameObject.delayBeforeFirstUpdate = delay;
                            currentWave.add(gameObject);
                        }
                    }
                }
                eventType = xml.next();                            
            }
        } catch (Exception e) {
            // Errors are printed and logged, then rethrown wrapped in a RuntimeException; waves
            // keeps only the waves completed before the error.
            e.printStackTrace();
            DebugLog.e("LevelTree", e.getStackTrace().toString());
            throw new RuntimeException(e);
        } finally {
            xml.close();
        }      
    }
}
