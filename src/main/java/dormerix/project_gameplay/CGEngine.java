/*
 * Runs a side-scrolling launch game as one static engine whose state is shared by all methods and
 * the nested Particle class. Init calls Load1, which fits an 800x480 reference area to the screen.
 * Load2 then loads textures and particles, creates five characters and calls RestartLevel, which
 * needs both of those to exist. Each tick, Update goes through UpdateInternal: it spawns game
 * objects ahead of the current character, updates the map, characters and particles, and moves the
 * camera. RenderBackground and Render2D read that camera to draw parallax layers and sprites,
 * switch to the next character after a result, and raise game over.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.MissionsPopup;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.DataInputStream;
import java.util.Vector;

public class CGEngine 
{ 		
    /**
     * Added to the spawn x when a powerup position is recorded; with 0 the recorded position
     * equals the spawn x.
     */
    public static final int powerupSpace = 0;
	
    /**
     * Nothing here creates this map, so it must be assigned before Load2 calls GeneratePieces on
     * it and before RenderBackground renders its layers.
     */
    public static WorldMap m_WorldMap = null;
    /**
     * InitPowerup, GenerateGameMap and CreateGameMap each replace this map, and the Add methods
     * always write into whichever map is current at that moment.
     */
    public static GameObjectsMap m_GameMap = null;

    /**
     * Millisecond accumulator for the play-time achievements; UpdateInternal credits one second at
     * a time and keeps the remainder.
     */
    private static float playSecond = 0;

    static Vector<GameObject> g_GameObjectsVector = new Vector<GameObject>();
    
    /**
     * Camera position in reference units; UpdateInternal clamps the y value so it never rises
     * above 0. RenderBackground temporarily overwrites both values for parallax.
     */
    public static float m_fCameraX=0;
    public static float m_fCameraY=0;
    /**
     * Letterbox offsets in screen pixels; world points are drawn at offset + scale * (world -
     * camera).
     */
    public static float m_fScreenOffsetX = 0;
    public static float m_fScreenOffsetY = 0;
    public static float m_fEngineScale = 1;

    // butterfly/stars/glow dots
    static Particle[] particle;
    static CGTexture[] particlePoint1;
    static CGTexture[] particlePoint2;
    static CGTexture[] particleButterfly;

    /**
     * Computes the uniform scale and the centring offsets; the stream argument is ignored, which
     * is why Init can pass null.
     */
    public static void Load1(DataInputStream dis)    
    {
        // Reference resolution that all game coordinates are laid out in.
        int nScreenX = 800;
        int nScreenY = 480;

        float fScaleX = (float) ApplicationData.screenWidth / (float) nScreenX;
        float fScaleY = (float) ApplicationData.screenHeight  / (float) nScreenY;

        // Takes the smaller of the two axis scales so the whole 800x480 area stays visible. For a
        // 1280x720 screen, fScaleX is 1.6 and fScaleY is 1.5, so the scale is 1.5, offsetX is
        // (1280 - 1200) / 2 = 40 and offsetY is 0.
        m_fEngineScale = fScaleY;
        if ( fScaleX < fScaleY ) m_fEngineScale = fScaleX;

        m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nScreenX) / 2;
        m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nScreenY) / 2;

        // The renderer keeps its own copy of the offsets, so it must be refreshed whenever they
        // change.
        CGEngineRenderer.m_fScreenOffsetX = m_fScreenOffsetX;
        CGEngineRenderer.m_fScreenOffsetY = m_fScreenOffsetY;
    }
            
   /**
    * Loads all gameplay resources and starts a level; Load1 must already have set the scale, and
    * m_WorldMap must be set.
    */
   public static void Load2(DataInputStream dis)    
   {
    Character.Initialize();
    
    // Destroy has an empty body, so this call releases nothing.
    Destroy();

    m_GroundTextures = new CGTexture[4];
    m_GroundTextures[0] = TextureManager.CreateFilteredTexture("/gameplay/sky_gradient.png");
    m_GroundTextures[1] = TextureManager.CreateFilteredTexture("/gameplay/ground.png");
    m_GroundTextures[2] = TextureManager.CreateFilteredTexture("/gameplay/sky_stars.png");
    m_FlashTexture = TextureManager.CreateFilteredTexture("/gameplay/flash.png");
    
    m_BackgroundTextures = new CGTexture[2];
    m_BackgroundTextures[0] = TextureManager.CreateFilteredTexture("/gameplay/farground_0.png");
    m_BackgroundTextures[1] = TextureManager.CreateFilteredTexture("/gameplay/farground_1.png");

    CGEngineRenderer.Init();

     	particlePoint1 = new CGTexture[1];
     	for (int i=0;i<particlePoint1.length;i++)
     		particlePoint1[i] = TextureManager.CreateFilteredTexture("/gameplay/particle.png");
     	
     	particlePoint2 = new CGTexture[2];
     	for (int i=0;i<particlePoint2.length;i++)
     		particlePoint2[i] = TextureManager.CreateFilteredTexture("/gameplay/particle_2_" + (i+1) + ".png");
     	
     	particleButterfly = new CGTexture[4];
     	for (int i=0;i<particleButterfly.length;i++)
     		particleButterfly[i] = TextureManager.CreateFilteredTexture("/gameplay/butterfly_" + (i+1) + ".png");
     	
    	 // Each Particle constructor calls Reset, which places the particle relative to m_fCameraX
    	 // at that moment.
    	 particle = new Particle[130];

     	for (int i=0;i<60;i++)
     		particle[i] = new Particle(particlePoint1,3,3);
     	
     	for (int i=60;i<120;i++)
     		particle[i] = new Particle(particlePoint2,12,6);
     	
     	for (int i=120;i<130;i++)
     		particle[i] = new Particle(particleButterfly,30,30);
    	 
        // Dereferences m_WorldMap, so a null map fails here.
        m_WorldMap.GeneratePieces(CGEngine.ePieceSize);
        
        
    // object map for powerup
 	InitPowerup();
    
       m_nTime = 0;
       m_bGameActive  = true;

    // The characters must exist before RestartLevel, which calls Start on each one and
    // GetCurrentCharacter.
    m_Characters = new Character[eNumCharacters];
    for (int i = 0; i < eNumCharacters; i++) 
    {
       m_Characters[i] = new Character();
       m_Characters[i].Init(i);
    }
    
    // Runs after the particles exist, because RestartLevel resets every particle.
    RestartLevel();
    
    ApplicationData.setGameMode();
    
    ApplicationData.CheckMusic();
    }
       
    public static void RestartLevel()
    {
        // The camera is reset first because the particle Reset calls below place particles around
        // m_fCameraX.
        m_fCameraX = 0;

        for( int i = 0; i < eNumCharacters; i++ )
        {
            m_Characters[i].Start();
        }

        // Play always restarts with character 0; Render2D advances this index after each result.
        m_nCurrentCharacter = 0;
        GetCurrentCharacter().SetState_MoveToStartPosition();
        m_bPause = false;
        m_nUpdateTick = 0;

        ApplicationData.setGameMode();

        // Clears the level stats along with the game-over fields below, so no result from the
        // earlier run survives.
        CGLevelStats.Reset();
        
        m_bGameOver = false;
        m_nGameOverDelay = 0;
        m_nGameResult = 0;

        for( int i=0; i<particle.length; i++)
        	particle[i].Reset();
        
        CGAchievements.Init();
        
        // Missions are initialised and then restarted; Render2D repeats only the Restart for each
        // later character.
        CGMissions.Init();

        CGMissions.Restart();

        CGDynamicObj.ClearCurrentDynamics();        
    }

    public static final int eGameMode_Story = 0;
    public static final int eGameMode_Survival = 1;
    public static final int eGameMode_Menu = 2;

    public static final int eGameWorld_1 = 0;
    public static final int eGameWorld_2 = 1;
    public static final int eGameWorld_3 = 2;

    public static final int eLevelsPerWorld = 6;

    /**
     * These ids are matched against the first parameter of world objects in CreateGameMap; they
     * differ from the 0-5 slot order of m_arrPowerupProb.
     */
    public static final int eObjectType_Ball1 = 1;
    public static final int eObjectType_Ball2 = 2;
    public static final int eObjectType_Rocket = 3;
    public static final int eObjectType_PinWheel = 4;
    public static final int eObjectType_Trampoline = 5;
    public static final int eObjectType_Bird = 6;
    public static final int eObjectType_Obstacle = 7;


         /**
          * Width of one map piece; it is used both to pick a piece for new objects and to turn
          * camera x into a piece index.
          */
         public static final int ePieceSize = 512;        

        	    /**
        	     * Size and position are truncated to whole units by the int casts. Like the other
        	     * spawn methods except AddTrampoline, it also bumps m_nAddPowerupCount, which
        	     * GeneratePowerup uses to detect a pass that spawned nothing.
        	     */
        	    public static void AddBall1(float fAddX, float fAddY)
        	    {
        	        {
        	            SimpleGameObject go = new SimpleGameObject();
        	            go.m_nObjectType = eObjectType_Ball1;
        	            go.m_fW = (int)CGPhysicsParams.eBall1Width;
        	            go.m_fH = (int)CGPhysicsParams.eBall1Height;
        	            go.m_fX = (int)fAddX;
        	            go.m_fY = (int)fAddY;
        	            go.m_fCollisionRadius = CGPhysicsParams.eBall1CollisionR;
        	            go.Init();
        	            m_GameMap.AddGameObject( go, ePieceSize );
                        m_fLastPowerupPosX = powerupSpace + fAddX ;
        	            m_nAddPowerupCount++;
        	        }
        	    }

        	    public static void AddBall2(float fAddX, float fAddY)
        	    {
        	        {
        	            SimpleGameObject go = new SimpleGameObject();
        	            go.m_nObjectType = eObjectType_Ball2;
        	            go.m_fW = (int)CGPhysicsParams.eBall2Width;
        	            go.m_fH = (int)CGPhysicsParams.eBall2Height;
        	            go.m_fX = (int)fAddX;
        	            go.m_fY = (int)fAddY;
        	            go.m_fCollisionRadius = CGPhysicsParams.eBall2CollisionR;
        	            go.Init();
        	            m_GameMap.AddGameObject( go, ePieceSize );
                        m_fLastPowerupPosX = powerupSpace + fAddX ;
        	            m_nAddPowerupCount++;
        	        }
        	    }

        	    public static void AddRocket(float fAddX, float fAddY)
        	    {
        	        {
        	            SimpleGameObject go = new SimpleGameObject();
        	            go.m_nObjectType = eObjectType_Rocket;
        	            go.m_fW = (int) CGPhysicsParams.eRocketWidth;
        	            go.m_fH = (int) CGPhysicsParams.eRocketHeight;
        	            go.m_fX = (int) fAddX;
        	            go.m_fY = (int) fAddY;
        	            go.m_fCollisionRadius = CGPhysicsParams.eRocketCollisionR;
        	            go.Init();
        	            m_GameMap.AddGameObject( go, ePieceSize);
                        m_fLastPowerupPosX = powerupSpace + fAddX ;
        	            m_nAddPowerupCount++;
        	        }
        	    }

               /**
                * Same pattern as the other spawn methods, using the bird size and collision
                * radius.
                */
               public static void AddBird(float fAddX, float fAddY)
               {
                   {
                       SimpleGameObject go = new SimpleGameObject();
                       go.m_nObjectType = eObjectType_Bird;
                       go.m_fW = (int)CGPhysicsParams.eBirdWidth;
                       go.m_fH = (int)CGPhysicsParams.eBirdHeight;
                       go.m_fX = (int)fAddX;
                       go.m_fY = (int)fAddY;
                       go.m_fCollisionRadius = CGPhysicsParams.eBirdCollisionR;
                       go.Init();
                       m_GameMap.AddGameObject(go, ePieceSize);
                       m_fLastPowerupPosX = powerupSpace + fAddX ;
                       m_nAddPowerupCount++;
                   }
               }

               public static void AddObstacle(float fAddX, float fAddY)
               {
                   {
                       SimpleGameObject go = new SimpleGameObject();
                       go.m_nObjectType = eObjectType_Obstacle;
                       go.m_fW = (int)CGPhysicsParams.eObstacleWidth;
                       go.m_fH = (int)CGPhysicsParams.eObstacleHeight;
                       go.m_fX = (int)fAddX;
                       go.m_fY = (int)fAddY;
                       go.m_fCollisionRadius = CGPhysicsParams.eObstacleCollisionR;
                       go.Init();
                       m_GameMap.AddGameObject( go, ePieceSize );
                       m_fLastPowerupPosX = powerupSpace + fAddX ;
                       m_nAddPowerupCount++;
                   }
               }

        	    public static void AddPinWheel(float fAddX, float fAddY)
        	    {
        	        {
        	            SimpleGameObject go = new SimpleGameObject();
        	            go.m_nObjectType = eObjectType_PinWheel;
        	            go.m_fW = (int) CGPhysicsParams.ePinWheelWidth;
        	            go.m_fH = (int) CGPhysicsParams.ePinWheelHeight;
        	            go.m_fX = (int) fAddX;
        	            go.m_fY = (int) fAddY;
        	            go.m_fCollisionRadius = CGPhysicsParams.ePinWheelCollisionR;
        	            go.Init();
        	            m_GameMap.AddGameObject( go, ePieceSize);
                        m_fLastPowerupPosX = powerupSpace + fAddX ;
        	            m_nAddPowerupCount++;
        	        }
        	    }

        	    /**
        	     * The trampoline uses its own object class and, unlike the other spawn methods,
        	     * neither records a spawn position nor increments m_nAddPowerupCount, so
        	     * trampolines never satisfy the empty-pass check in GeneratePowerup.
        	     */
        	    public static void AddTrampoline(float fAddX, float fAddY)
        	    {
        	        {
        	            TrampolineGameObject go = new TrampolineGameObject();
        	            go.m_nObjectType = eObjectType_Trampoline;
        	            go.m_fW = (int) CGPhysicsParams.eTrampolineWidth;
        	            go.m_fH = (int) CGPhysicsParams.eTrampolineHeight;
        	            go.m_fX = (int) fAddX;
        	            go.m_fY = (int) fAddY;
        	            go.m_fCollisionRadius = CGPhysicsParams.eTrampolineCollisionR;
        	            go.Init();
        	            m_GameMap.AddGameObject( go, ePieceSize);
        	        }
        	    }
        	    
        	    
 /**
  * Called every tick. Each powerup kind has a threshold x: once the character passes it, and the
  * rank and height rules allow it, that kind joins a weighted draw. The drawn kind is spawned 1000
  * units ahead and its threshold is pushed forward by a distance that grows each time. On most
  * ticks no threshold is passed, so nothing happens.
  */
 public static void GeneratePowerup()
{

    // Reset per call so the retry check at the end sees only what this pass added.
    m_nAddPowerupCount = 0;
    int counterPowerup = 0;

    float posX  = GetCurrentCharacter().m_fPositionX;
    float posY  = GetCurrentCharacter().m_fPositionY;	

    // Slots 0 to 5 of m_arrPowerupProb are pinwheel, obstacle, rocket, bird, ball1 and ball2, and
    // the type chosen below indexes the same order.
    if (posX >= m_fPinWheel)
    {
	m_arrPowerupProb[0] = CGPhysicsParams.ePinWheelProbability;
	counterPowerup++;
    }
    else
	m_arrPowerupProb[0] = 0.0f;
	
    if ( posX >= m_fObstacle)
    {
	m_arrPowerupProb[1] = CGPhysicsParams.eObstacleProbability;
	counterPowerup++;
    }
    else
	m_arrPowerupProb[1] = 0.0f;
	
	
    // Rank gates for this method are: rocket 2, ball1 4, trampoline 6, bird 8, ball2 9. Pinwheel
    // and obstacle are not rank gated.
    if( (CGUserCareer.m_nRank >= 2) && (posX >= m_fRocket) )
    {
	counterPowerup++;		
	m_arrPowerupProb[2] = CGPhysicsParams.eRocketProbability;
    }
    else
	m_arrPowerupProb[2] = 0.0f;	

    // birds appear when empty space under the dino
    if ((CGUserCareer.m_nRank >= 8) && (posY < -1000) && (posX >= m_fBird) )
    {
	counterPowerup++;		
	m_arrPowerupProb[3] = CGPhysicsParams.eBirdProbability;
    }
    else
	m_arrPowerupProb[3] = 0.0f;


    if((CGUserCareer.m_nRank >= 4 ) && (posX >= m_fBall1))
    {	
	counterPowerup++;	
	m_arrPowerupProb[4] = CGPhysicsParams.eBall1Probability;
    }
    else
	m_arrPowerupProb[4] = 0.0f;	

    if((CGUserCareer.m_nRank >= 9) && (posX >= m_fBall2))
    {
	counterPowerup++;		
	m_arrPowerupProb[5] = CGPhysicsParams.eBall2Probability;
    }
    else
	m_arrPowerupProb[5] = 0.0f;	

    // only trampoline near ground	
    if( (CGUserCareer.m_nRank >= 6) && (posY > -1000) && (posX >= m_fTrampoline) )
    {
	// Moves the trampoline threshold ahead by the current add distance plus a RandSync draw, then
	// widens the next gap by the increment.
	m_fTrampoline = m_fTrampolineAdd+posX+RandSync.nextInt(300);
	m_fTrampolineAdd += m_fTrampolineInc;
		
	// Puts the trampoline centre half its height above y 448, so its bottom edge sits at 448.
	float fTrampolineY = 448-CGPhysicsParams.eTrampolineHeight/2;

	// The threshold moves even when this roll fails, so a failed roll skips this trampoline slot
	// entirely.
	if ( RandSync.nextInt(100) <= CGPhysicsParams.eTrampolineProbability )
	    AddTrampoline(m_fTrampoline,fTrampolineY);
    }

    // RandPowerup is only consulted when some kind is eligible; otherwise type stays -1 and
    // nothing spawns.
    int type = -1;
    if ( counterPowerup > 0)
    {
       	type = RandPowerup(m_arrPowerupProb);
    }

    // Every spawn in this method lands 1000 units ahead of the character.
    int dX = 1000;
			
    // 1000 unit delta
    if ( type == 0 )
    {
	// The next pinwheel is allowed once the character is m_fPinWheelAdd past its current x, and
	// that gap grows by m_fPinWheelInc for the following one; the other kinds below follow the
	// same pattern.
	m_fPinWheel = m_fPinWheelAdd+posX;
	m_fPinWheelAdd += m_fPinWheelInc;

	// With dispersion D (twice the configured dispersion divided by 10) and a RandSync draw r, the
	// offset is (r - D) * 10; for D 60 and r 15 it is -450.
	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;

	// Tries three rows, 600 units apart, sharing one offset; each row is kept only if
	// CanAddPowerup accepts it.
	if ( CanAddPowerup(posY, disY ) )
	    AddPinWheel(dX+posX, posY+disY);
	
	if ( CanAddPowerup(posY-600.f, disY ) )
	    AddPinWheel(dX+posX, posY-600.f+disY);

	if ( CanAddPowerup(posY+600.f, disY ) )
	    AddPinWheel(dX+posX, posY+600.f+disY);

    }
    else if (type == 1 )
    {
	m_fObstacle = m_fObstacleAdd+posX;				
	m_fObstacleAdd += m_fObstacleInc;

	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;

	if ( CanAddPowerup(posY, disY ) )
	    AddObstacle(dX+posX, posY+disY);
	
	if ( CanAddPowerup(posY-600.f, disY ) )
	    AddObstacle(dX+posX, posY-600.f+disY);

	if ( CanAddPowerup(posY+600.f, disY ) )
	    AddObstacle(dX+posX, posY+600.f+disY);
	
    }
    else if (type == 2 )
    {
	m_fRocket = m_fRocketAdd+posX;
	m_fRocketAdd += m_fRocketInc;

	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;

	if ( CanAddPowerup(posY, disY ) )
	    AddRocket(dX+posX, posY+disY);
	
	if ( CanAddPowerup(posY-600.f, disY ) )
	    AddRocket(dX+posX, posY-600.f+disY);

	if ( CanAddPowerup(posY+600.f, disY ) )
	    AddRocket(dX+posX, posY+600.f+disY);

    }
    else if (type == 3 )
    {
	m_fBird = m_fBirdAdd+posX;
	m_fBirdAdd += m_fBirdInc;

	// Birds get only the row at the character's height, since they are only eligible high above
	// the ground.
	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;

	if ( CanAddPowerup(posY, disY ) )
	    AddBird(dX+posX, posY+disY);
    }
    else if (type == 4)
    {
	m_fBall1 = m_fBall1Add+posX;
	m_fBall1Add += m_fBall1Inc;
	
	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;
	
	if ( CanAddPowerup(posY, disY ) )
	    AddBall1(dX+posX, posY+disY);
	
	if ( CanAddPowerup(posY-600.f, disY ) )
	    AddBall1(dX+posX, posY-600.f+disY);

	if ( CanAddPowerup(posY+600.f, disY ) )
	    AddBall1(dX+posX, posY+600.f+disY);


    }
    else if ( type == 5 )
    {
	m_fBall2 = m_fBall2Add+posX;
	m_fBall2Add += m_fBall2Inc;
				
	float disY = (-m_fDispersion+RandSync.nextInt((int)m_fDispersion))*10;

	if ( CanAddPowerup(posY, disY ) )
	    AddBall2(dX+posX, posY+disY);

	if ( CanAddPowerup(posY-600.f, disY ) )
	    AddBall2(dX+posX, posY-600.f+disY);

	if ( CanAddPowerup(posY+600.f, disY ) )
	    AddBall2(dX+posX, posY+600.f+disY);

    }

    // If two or more kinds were eligible but every row was rejected, the method runs again. Each
    // kind that was drawn has already had its threshold moved, so the retry sees fresh state.
    if ( (counterPowerup > 1) && (m_nAddPowerupCount == 0 ) )
    {
	// generate again  -  try to avoid space
	System.out.println("EmptySpace!!!!");		
	GeneratePowerup();
    }


}		   
        	    
        	    
        	    
        	    
        	    
  /**
   * Returns the drawn slot index, or -1 for no spawn. Side effect: the caller's weights are
   * overwritten with cumulative values.
   */
  private static int RandPowerup(float[] prob)
{
    float probSum = 0.0f;
    for (int i=0;i<prob.length;i++)
    {
	probSum += prob[i];
    }

    // A total below 100 is treated as 100, so the missing share becomes a chance of returning -1.
    // For weights 30, 0, 20, 0, 0, 0 the cumulative values are 0.3, 0.3, 0.5, 0.5, 0.5, 0.5, and a
    // draw above 0.5 spawns nothing.
    if (probSum<100)
	probSum = 100.0f;
    
    // turn the weights into cumulative probabilities
    for ( int i=0;i<prob.length;i++)    
    {
	// last reads the previous slot, which this loop has already made cumulative, so the sums chain
	// correctly.
	float last = 0.0f;
	
	if (i>0)
	    last = prob[i-1];
			
	prob[i] = (prob[i]/probSum)+last;

    }

    // Wrapping -0.5 + random back into [0, 1) still gives a uniform value.
    double tmpRand1 = -0.5+Math.random();
    
    if ( tmpRand1 < 0.0 )
	tmpRand1 += 1.0;
    
    double tmpRand2 = Math.random();

    // The mean of two uniform values has a triangular distribution peaked at 0.5, so slots whose
    // cumulative range covers the middle are picked more often than their raw weights suggest.
    double random = ( tmpRand1 + tmpRand2 ) / 2.0;

    int i;
    for (i=0;i<prob.length;i++)
    {
	if ( random <= prob[i])
	    break;
    }
    
    // Reached only when the draw exceeds the last cumulative value.
    if ( i>= prob.length)
	i = -1;

    
    return i;
}	

    
 /**
  * Reused weight buffer; GeneratePowerup rewrites all six slots before each draw because
  * RandPowerup leaves them cumulative.
  */
 static float []    m_arrPowerupProb; 
 	
 static float   m_fLastPowerupPosX;
 static float   m_fAddPowerupPos;        	
 static float   m_fDispersion;
 
 static int 	m_nAddPowerupCount = 0;
        	    
 /**
  * Gives a fresh 2000-piece object map and puts every kind back at its configured start threshold,
  * add distance and increment.
  */
 private static void InitPowerup()
{
    m_GameMap = new GameObjectsMap();
    m_GameMap.SetSize(2000);

    m_arrPowerupProb = new float[6];
    m_fLastPowerupPosX = 0.0f;
    m_fAddPowerupPos = 0.0f;
    
    // twice the dispersion, counted in steps of 10
    m_fDispersion = (int)(CGPhysicsParams.ePowerupDispersion/10 );
    m_fDispersion *= 2;
    
    m_fPinWheel = CGPhysicsParams.ePinWheelStartPos;
    m_fPinWheelAdd = CGPhysicsParams.ePinWheelAddDistance;
    m_fPinWheelInc = CGPhysicsParams.ePinWheelDistanceIncrease;

    m_fRocket = CGPhysicsParams.eRocketStartPos;
    m_fRocketAdd = CGPhysicsParams.eRocketAddDistance;
    m_fRocketInc = CGPhysicsParams.eRocketDistanceIncrease;

    m_fObstacle = CGPhysicsParams.eObstacleStartPos;
    m_fObstacleAdd = CGPhysicsParams.eObstacleAddDistance;
    m_fObstacleInc = CGPhysicsParams.eObstacleDistanceIncrease;

    m_fBird = CGPhysicsParams.eBirdStartPos;
    m_fBirdAdd = CGPhysicsParams.eBirdAddDistance;
    m_fBirdInc = CGPhysicsParams.eBirdDistanceIncrease;

    m_fTrampoline = CGPhysicsParams.eTrampolineStartPos;
    m_fTrampolineAdd = CGPhysicsParams.eTrampolineAddDistance;
    m_fTrampolineInc = CGPhysicsParams.eTrampolineDistanceIncrease;

    m_fBall1 = CGPhysicsParams.eBall1StartPos;
    m_fBall1Add = CGPhysicsParams.eBall1AddDistance;
    m_fBall1Inc = CGPhysicsParams.eBall1DistanceIncrease;

    m_fBall2 = CGPhysicsParams.eBall2StartPos;
    m_fBall2Add = CGPhysicsParams.eBall2AddDistance;
    m_fBall2Inc = CGPhysicsParams.eBall2DistanceIncrease;
	
}
        	    
        	    
        	    
        	    
        	    
        	    
        	    
 /**
  * For each kind: the x the character must reach, the gap added to the character's x to set the
  * next threshold, and how much that gap grows per spawn.
  */
 static float   m_fPinWheel,m_fPinWheelAdd,m_fPinWheelInc;
 static float   m_fRocket,m_fRocketAdd,m_fRocketInc;
 static float   m_fBird,m_fBirdAdd,m_fBirdInc;
 static float   m_fObstacle,m_fObstacleAdd,m_fObstacleInc;
 static float   m_fBall1Add,m_fBall1Inc,m_fBall1;        	
 static float   m_fBall2Add,m_fBall2Inc,m_fBall2;        	
 static float   m_fTrampolineAdd,m_fTrampolineInc,m_fTrampoline;        	    
        	    
/**
 * Accepts a row when its final y (row base plus offset) is below 250 and the row base is above
 * -3000. With base -100 and offset -200, the middle row gives -300 and passes, while the +600 row
 * gives 300 and is rejected.
 */
private static boolean  CanAddPowerup(float dinoY, float powerupY)
{
    if ( dinoY + powerupY < 250 && dinoY > - 3000 ) 
	return true;
    return false;
}
        	    
        	   /**
        	    * Fills a new map in one pass: each kind walks x from its own start, rolls RandSync
        	    * per fixed height, and uses wider or narrower steps in each quarter of the map
        	    * length. The pinwheel, obstacle and trampoline passes have no rank gate here.
        	    */
        	   public static void GenerateGameMap(int nNrOfPieces)  
        	    {
        	        m_GameMap = new GameObjectsMap();
        	        m_GameMap.SetSize(nNrOfPieces);

        	        float fX;
        	        // Map length in units; for 20 pieces it is 20 * 511 = 10220, so the quarter
        	        // bounds are 2555, 5110 and 7665.
        	        float fMaxX = (float)(nNrOfPieces*(ePieceSize-1));
        	        float fStartPosExt = 500f;

        		   // Rank-gated loops draw from RandSync only when they run, so the player's rank
        		   // shifts the random sequence seen by every later loop.
        		   if ( CGUserCareer.m_nRank >= 2 )
        		   {
		   fX = 1500+fStartPosExt;
		   do 
		   {
		       if ( RandSync.nextInt(100) > 90)
			   AddRocket(fX, -2000);
		       if ( RandSync.nextInt(100) > 85)
			   AddRocket(fX, -1500);
		       if ( RandSync.nextInt(100) > 85)
			   AddRocket(fX, -1000);
		       if ( RandSync.nextInt(100) > 85)
			   AddRocket(fX, -500);
		       if ( RandSync.nextInt(100) > 90)
			   AddRocket(fX, 0);
		       if ( RandSync.nextInt(100) > 95)
			   AddRocket(fX, 200);			    

		       // Rocket columns get sparser further along: 1500 apart in the first quarter, up to
		       // 3000 in the last.
		       if ( fX < fMaxX/4 )
			   fX += 1500;
		       else if ( fX < fMaxX/2 )
			   fX += 1850;
		       else if ( fX < 3*fMaxX/4 )
			   fX += 2250;
		       else
			   fX += 3000;

		   }while ( fX <= fMaxX);
        		   }

        		   if ( CGUserCareer.m_nRank >= 8 )
        		   {
		   fX = 2000+fStartPosExt;
		   do 
		   {
		       if ( RandSync.nextInt(100) > 85)
			   AddBird(fX, -2500);
		       if ( RandSync.nextInt(100) > 85)
			   AddBird(fX, -1600);
		       if ( RandSync.nextInt(100) > 85)
			   AddBird(fX, -800);

		       if ( fX < fMaxX/4 )
			   fX += 2000;
		       else if ( fX < fMaxX/2 )
			   fX += 3000;
		       else if ( fX < 3*fMaxX/4 )
			   fX += 4000;
		       else
			   fX += 5000;

		   }while ( fX <= fMaxX);
        		   }

        		   fX = 1300+fStartPosExt;
        		   do 
        		   {
		   if ( RandSync.nextInt(100) > 90)
			   AddObstacle(fX, -1700);
		   if ( RandSync.nextInt(100) > 90)
			   AddObstacle(fX, -1200);
		   if ( RandSync.nextInt(100) > 90)
			   AddObstacle(fX, -900);
		   if ( RandSync.nextInt(100) > 90)
			   AddObstacle(fX, -300);
		   if ( RandSync.nextInt(100) > 90)
			   AddObstacle(fX, 0);
				    
		   // Obstacle spacing instead tightens, from 1800 in the first quarter down to 1000 in the
		   // last.
		   if ( fX < fMaxX/4 )
		       fX += 1800;
		   else if ( fX < fMaxX/2 )
		       fX += 1500;
		   else if ( fX < 3*fMaxX/4 )
		       fX += 1200;
		   else
		       fX += 1000;

        		   }while ( fX <= fMaxX);


        		   fX = 1200+fStartPosExt;
        		   do 
        		   {
		   if ( RandSync.nextInt(100) > 85)
			   AddPinWheel(fX, -1300);
		   if ( RandSync.nextInt(100) > 85)
			   AddPinWheel(fX, -900);
		   if ( RandSync.nextInt(100) > 85)
			   AddPinWheel(fX, -500);
		   if ( RandSync.nextInt(100) > 75)
			   AddPinWheel(fX, -200);
		   if ( RandSync.nextInt(100) > 85)
			   AddPinWheel(fX, 100);
				    
		   if ( fX < fMaxX/4 )
		       fX += 750;
		   else if ( fX < fMaxX/2 )
		       fX += 1000;
		   else if ( fX < 3*fMaxX/4 )
		       fX += 1250;
		   else
		       fX += 1500;

        		   }while ( fX <= fMaxX);
        		   
        		   
        		   if(CGUserCareer.m_nRank >= 4)
        		   {
		   fX = 1350+fStartPosExt;
		   do 
		   {
		       if ( RandSync.nextInt(100) > 95)
			   AddBall1(fX, -1500);
				    
		       // result unused; the draw only advances RandSync
		       RandSync.nextInt(100);
				    
		       if ( RandSync.nextInt(100) > 95)
			   AddBall1(fX, -500);
				    
		       // result unused; the draw only advances RandSync
		       RandSync.nextInt(100);
			    
		       if ( fX < fMaxX/4 )
			   fX += 500;
				    
		       else if ( fX < fMaxX/2 )
			   fX += 660;
				    
		       else if ( fX < 3*fMaxX/4 )
			   fX += 840;
		       else
			   fX += 1000;

        		   	}while ( fX <= fMaxX);
        		   }
        	
        		   if( CGUserCareer.m_nRank >= 9)
        		   {
		   fX = 1350+fStartPosExt;
		   do 
		   {
		       // result unused; the draw only advances RandSync
		       RandSync.nextInt(100);
				    
		       if ( RandSync.nextInt(100) > 95)
			   AddBall2(fX, -1000);	
				    
		       // result unused; the draw only advances RandSync
		       RandSync.nextInt(100);
				    
		       if ( RandSync.nextInt(100) > 95)
			   AddBall2(fX, 0);
			    
		       if ( fX < fMaxX/4 )
			   fX += 500;
				    
		       else if ( fX < fMaxX/2 )
			   fX += 660;
				    
		       else if ( fX < 3*fMaxX/4 )
			   fX += 840;
		       else
			   fX += 1000;

        		   	}while ( fX <= fMaxX);
        		   }
        	    if(CGUserCareer.m_nRank >= 6)
        	    {
		   float fTrampolineY = 448-CGPhysicsParams.eTrampolineHeight/2;
		   // The trampoline start and every step include a RandSync draw, so trampoline spacing is
		   // irregular. Each step places one trampoline, and a roll above 95 adds a second one 300
		   // further on.
		   fX = 1500+fStartPosExt+RandSync.nextInt(2000);
		   do 
		   {
		       AddTrampoline(fX,fTrampolineY);
				    
		       if ( RandSync.nextInt(100) > 95)
			   AddTrampoline(fX+300,fTrampolineY);

		       if ( fX < fMaxX/4 )
			   fX += 1000 + RandSync.nextInt(2000);
				    
		       else if ( fX < fMaxX/2 )
			   fX += 1300 + RandSync.nextInt(2000);
				    
		       else if ( fX < 3*fMaxX/4 )
			   fX += 1600 + RandSync.nextInt(2000);
				    
		       else
			   fX += 1900 + RandSync.nextInt(2000);

        	    	}while ( fX <= fMaxX);
        		}
        	    }
    
    /**
     * Builds the object map from a world layer, piece by piece, so object i of piece i stays in
     * piece i.
     */
    public static void CreateGameMap(int nLayer)
    {
        m_GameMap = new GameObjectsMap();
        WorldLayer wl = m_WorldMap.GetLayer(nLayer);
        m_GameMap.SetSize(wl.GetPiecesSize());
        for ( int i = 0; i < wl.GetPiecesSize(); i++ )
        {
            WorldLayerPiece wlp = wl.GetLayerPiece(i);
            GameObjectsPiece gop = m_GameMap.GetPiece( i );

            for ( int o = 0; o < wlp.GetObjectsSize(); o++ )
            {
                WorldObject wo = wlp.GetObject(o);
                GameObject go = null;
                // Only ball, rocket, pinwheel and trampoline ids produce objects; birds, obstacles
                // and any other id leave go null and are skipped.
                if ( wo.m_arrParams[0] == eObjectType_Ball1 )
                {
                    // ball1
                    go = new SimpleGameObject();
                    go.m_nObjectType = eObjectType_Ball1;
                    go.m_fW = wo.m_fW;
                    go.m_fH = wo.m_fH;
                    // World objects store a corner and are converted here to a centre point; for x
                    // 100 and width 40 the centre is 120.
                    go.m_fX = wo.m_fX + wo.m_fW / 2;
                    go.m_fY = wo.m_fY + wo.m_fH / 2;
                    // Unlike the spawn methods, the collision radius is taken from the object's
                    // width rather than a physics constant.
                    go.m_fCollisionRadius = go.m_fW;
                }
                else if ( wo.m_arrParams[0] == eObjectType_Ball2 )
                {
                    // ball2
                    go = new SimpleGameObject();
                    go.m_nObjectType = eObjectType_Ball2;
                    go.m_fW = wo.m_fW;
                    go.m_fH = wo.m_fH;
                    go.m_fX = wo.m_fX + wo.m_fW / 2;
                    go.m_fY = wo.m_fY + wo.m_fH / 2;
                    go.m_fCollisionRadius = go.m_fW;
                }
                else if ( wo.m_arrParams[0] == eObjectType_Rocket )
                {
                    // rocket
                    go = new SimpleGameObject();
                    go.m_nObjectType = eObjectType_Rocket;
                    go.m_fW = wo.m_fW;
                    go.m_fH = wo.m_fH;
                    go.m_fX = wo.m_fX + wo.m_fW / 2;
                    go.m_fY = wo.m_fY + wo.m_fH / 2;
                    go.m_fCollisionRadius = go.m_fW;
                }
                else if ( wo.m_arrParams[0] == eObjectType_PinWheel )
                {
                    // PinWheel
                    go = new SimpleGameObject();
                    go.m_nObjectType = eObjectType_PinWheel;
                    go.m_fW = wo.m_fW;
                    go.m_fH = wo.m_fH;
                    go.m_fX = wo.m_fX + wo.m_fW / 2;
                    go.m_fY = wo.m_fY + wo.m_fH / 2;
                    go.m_fCollisionRadius = go.m_fW;
                }
                else if ( wo.m_arrParams[0] == eObjectType_Trampoline )
                {
                    // Trampoline
                    go = new TrampolineGameObject();
                    go.m_nObjectType = eObjectType_Trampoline;
                    go.m_fW = wo.m_fW;
                    go.m_fH = wo.m_fH;
                    go.m_fX = wo.m_fX + wo.m_fW / 2;
                    go.m_fY = wo.m_fY + wo.m_fH / 2;
                    go.m_fCollisionRadius = go.m_fW;
                }
                if ( go != null )
                {
                    go.Init();
                    // Adds directly to the piece by index and does not touch the powerup counters.
                    gop.AddObject(go);
                }
            }
        }
    }

    /**
     * Last tick length and total running time in milliseconds; m_nTime is reset only by Load2.
     */
    protected static int m_nUpdateDeltaTime = 0;
    protected static int m_nTime = 0;

    /**
     * Only sets scale and offsets; Load2 must still be called before updating or rendering.
     */
    public static int Init()    
    {
        CGEngine.Load1(null);

        return 1;
    }

    public static void Destroy()     
    {    
    }      
    

	/**
	 * 
	 * Advances the game unless it is inactive or paused.
	 * 
	 * @param nDeltaTimeInMs
	 */
	public static void Update(int nDeltaTimeInMs)    
    {
    	// Neither the time total nor any game state moves while the game is inactive or paused.
    	if (m_bGameActive && m_bPause == false)
    	{
	        {
	          m_nUpdateDeltaTime = nDeltaTimeInMs;
	          m_nTime += m_nUpdateDeltaTime;

	          UpdateInternal(nDeltaTimeInMs);
	        }
	    }
    }
    
    
/**
 * Generates powerups, updates game objects, cannon and characters,
 * moves the camera, updates particles and counts down the game over delay.
 * 
 * @param nDeltaTimeInMs
 */
    public static void UpdateInternal(int nDeltaTimeInMs)
    {            	    
  // Step order matters: objects spawn first, then the map, cannon and characters update, and the
  // camera moves after the characters so it follows their new positions.
  int i;
    
  // Counts ticks since the last RestartLevel.
  m_nUpdateTick++;
    
  GeneratePowerup();
        		
  Character.ClearClosestObjects();
    
  if (m_GameMap != null)
  {
      // The int cast applies to camera x + 0.5 before the integer division. At camera x 3000, the
      // result is 3000 / 512 - 1 = 4, so pieces 4 to 14 are updated.
      int nStartPiece = (int)(CGEngine.m_fCameraX + 0.5f) / ePieceSize - 1;
       nStartPiece = Math.max(nStartPiece, 0);
       m_GameMap.Update(nDeltaTimeInMs, nStartPiece, nStartPiece + 10 );
   }
    		
   Character.UpdateAlien(nDeltaTimeInMs);
   Character.UpdateCannon( nDeltaTimeInMs );  
   {
       for ( i = 0; i < eNumCharacters; i++ )
           m_Characters[i].Update( nDeltaTimeInMs );
   }                		

   playSecond+=nDeltaTimeInMs;
    
	   // At most one second is credited per tick; with a 1500 ms tick, 500 ms carries over to the
	   // next check. Each second adds 1/60 to each play-time task, so 60 seconds add 1.
	   if (playSecond>=1000)
	   {
		   float m = 1f/60f;

		   CGAchievements.AddTaskValue(CGAchievements.ePlayOver10m,m);
		   CGAchievements.AddTaskValue(CGAchievements.ePlayOver60m,m);
		   CGAchievements.AddTaskValue(CGAchievements.ePlayOver3h,m);

		   playSecond-=1000;		   
	   }
	   
   // Passes the gap between the current character's result and the stored task value, so the task
   // tracks the latest result.
   float dis  = GetCurrentCharacter().GetResult()-CGMissions.GetTaskValue(CGMissions.eReachNAnyDino);
   CGMissions.AddTaskValue(CGMissions.eReachNAnyDino,dis);
   
    // character state 5 and later while flying
    if (GetCurrentCharacter().GetState() >= Character.eState_Flight && GetCurrentCharacter().m_nFlight > 0 )
    {
     // Keeps the flying character 230 units from the left edge; outside flight the camera snaps
     // back to x 0.
     m_fCameraX = GetCurrentCharacter().m_fPositionX - 230;
    }
    else
    {
     m_fCameraX = 0;
    }

    // Keeps the character 240 units below the top. The clamp stops the view from going below
    // ground: y 400 would give 160, which is clamped to 0.
    m_fCameraY = GetCurrentCharacter().m_fPositionY - 240;
    
    if ( m_fCameraY > 0 )
        m_fCameraY = 0;       
   
 	for( i=0; i<particle.length; i++)
 		particle[i].Update(nDeltaTimeInMs);
    
   {
    if ( m_bGameActive && m_bGameOver)
    {
           // The delay is clamped to 0 once it runs out, so this block and the screen change below
           // happen only once per game over.
           if ( m_nGameOverDelay > 0 )
           {
       
       // While a mission popup is pending, the popup screen is pushed and the delay is not counted
       // down; any other popup value also halts the countdown.
       if (MissionsPopup.m_nShowMission==1 )
       {
       		{
       			UIScreen.SetNextScreen(new MissionsPopup());
       			UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
                UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());	
       		}
            
        }
        else
            if (MissionsPopup.m_nShowMission==0)
                m_nGameOverDelay -= nDeltaTimeInMs;
       
        if ( m_nGameOverDelay <= 0 )
               {
                m_nGameOverDelay = 0;
                
                // Only a loss (result -1) switches to the survival score screen; a win ends the
                // delay without a screen change here.
                if ( m_nGameResult < 0 )
                {
                    UIScreen.SetCurrentScreen(null);
                    UIScreen.SetNextScreen(null);
                    UIScreen.SetCurrentScreen(new SurvivalScoreScreen());
                }
            }
        }
    }
   }

}
    
    /**
     * Draws the sky, stars, parallax layers, particles, ground, cannon, shadows and nearby map
     * objects, from back to front.
     */
    public static void RenderBackground()
{
    // render game background
    Graphic2D.Prepare2DView(CGCamera.m_nViewDX , CGCamera.m_nViewDY);

    // Deeper camera y scrolls the sky gradient: at y -1000, fV is 0.8 and the band from 0.7 to 0.8
    // is stretched over the screen.
    float fV = -m_fCameraY / 5000.0f;
    fV = 1.0f - fV;
    Graphic2D.DrawRegion( m_GroundTextures[0], 0, 0, 0, fV - 0.1f, ApplicationData.screenWidth, ApplicationData.screenHeight, 1.0f, fV);

    // Stars fade in only above height 3500: at camera y -4000, alpha is 0.1, drawn as 25 out of
    // 255.
    float alpha = -m_fCameraY / 5000.0f;
    if ( alpha < 0.7f) alpha = 0.0f;
    else alpha -= 0.7f;
    if ( alpha > 1.0f ) alpha = 1.0f;
   
    // Stars scroll at a tenth of the camera speed. At camera y -1000 the remainder is 100, nStarsY
    // becomes 412, and rows start at -412, 100 and so on.
    int nStarsY = (int)(-m_fCameraY / 10.0f) % 512;
    nStarsY = 512 - nStarsY;
    for (int x = 0; x < ApplicationData.screenWidth; x += 512)
        for (int y = -nStarsY; y < ApplicationData.screenHeight; y += 512)
            Graphic2D.DrawRegionAlpha( m_GroundTextures[2], x, y, 0, 0, x + 512, y + 512, 1.0f, 1.0f, 0, (int)(255 * alpha));


    //// camera block start ////
    float fCamX = CGEngine.m_fCameraX;
    float fCamY = CGEngine.m_fCameraY;

    float fCameraFactor = 0.05f;   
    CGEngine.m_fCameraX = fCameraFactor*CGEngine.m_fCameraX;
    CGEngine.m_fCameraY = 0.1f*CGEngine.m_fCameraY;

    // Aligns tiles to 512-unit steps: a scaled camera x of 700 gives counter 1 and start -188, so
    // tiles begin at -700, -188, 324 and so on.
    int nCounterX = (int)(CGEngine.m_fCameraX / 512);
    float fStartX = nCounterX*512 - CGEngine.m_fCameraX;
    float fStartY = 70 - CGEngine.m_fCameraY;

    // Five tiles from -1 to 3 cover 2560 units, enough for the 800-unit view at any scroll offset.
    for (int x = -1; x <= 3; x++)
    {
        float fX = fStartX + x*512;
        float fY = fStartY;
        Graphic2D.DrawRegion( m_BackgroundTextures[0], m_fScreenOffsetX + m_fEngineScale*fX, m_fScreenOffsetY + m_fEngineScale*fY, 0, 0, m_fScreenOffsetX + (fX+512)*m_fEngineScale, m_fScreenOffsetY + (fY+512)*m_fEngineScale, 1.0f, 1.0f);
    }

    fCameraFactor = 0.1f;
    CGEngine.m_fCameraX = fCameraFactor*fCamX;
    CGEngine.m_fCameraY = 0.2f*fCamY;

    nCounterX = (int)(CGEngine.m_fCameraX / 512);
    fStartX = nCounterX*512- CGEngine.m_fCameraX;
    fStartY = 70 - CGEngine.m_fCameraY;

    for (int x = -1; x <= 3; x++)
    {
        float fX = fStartX + x*512;
        float fY = fStartY;
        // The second layer is drawn 160 units lower and only 256 units tall.
        float add=160.0f;

        Graphic2D.DrawRegion( m_BackgroundTextures[1], m_fScreenOffsetX + m_fEngineScale*fX, m_fScreenOffsetY + m_fEngineScale*(fY+add), 0, 0, m_fScreenOffsetX + (fX+512)*m_fEngineScale, m_fScreenOffsetY + (fY+add+256)*m_fEngineScale, 1.0f, 1.0f);
    }

    // World layer 0 moves at a fifth of the camera speed and is drawn 20 times, 5600 units apart,
    // so it repeats along the run.
    CGEngine.m_fCameraX = 0.2f*fCamX;
    CGEngine.m_fCameraY = 0.2f*fCamY;
    // Render Worldmap layer 0
    WorldObject.m_fRenderOffsetX = 0;
    for (int x = 0; x < 20; x++)
    {
       	 m_WorldMap.Render( 0, 0, 0, 20);
       	 WorldObject.m_fRenderOffsetX += 5600;
    }

    // Render Worldmap layer 1
    CGEngine.m_fCameraX = 0.45f*fCamX;
    CGEngine.m_fCameraY = 0.45f*fCamY;
    WorldObject.m_fRenderOffsetX = 0;
    for (int x = 0; x < 20; x++)
    {
    	 m_WorldMap.Render( 1, 1, 0, 20);
        WorldObject.m_fRenderOffsetX += 5600;
    }
    //// camera block end ////
    CGEngine.m_fCameraX = fCamX;
    CGEngine.m_fCameraY = fCamY;
   
    // butterfly/stars/glow dots
	for ( int i = 0; i < particle.length; i++)
	{
		particle[i].Render();
	}
	
    // Render ground
    nCounterX = (int)(CGEngine.m_fCameraX / 512);
    fStartX = nCounterX*512 - CGEngine.m_fCameraX;
    fStartY = 70 - CGEngine.m_fCameraY;

    for (int x = -1; x <= 3; x++)
    {
        float fX = fStartX + x*512;
        float fY = fStartY;
        Graphic2D.DrawRegion( m_GroundTextures[1], m_fScreenOffsetX + m_fEngineScale*fX, m_fScreenOffsetY + m_fEngineScale*fY, 0, 0, m_fScreenOffsetX + (fX+512)*m_fEngineScale, m_fScreenOffsetY + (fY+512)*m_fEngineScale, 1.0f, 1.0f);
    }

    Character.RenderCannonMachine();


    // Reverse order draws character 0 last, so its shadow sits on top.
    for ( int i = eNumCharacters - 1; i >= 0; i-- )
    	m_Characters[i].RenderShadow();

    if (m_GameMap != null)
    {

         // Draw window of two pieces behind to four ahead of the camera piece, clamped at piece 0.
         int nStartPiece = (int)(CGEngine.m_fCameraX + 0.5f) / ePieceSize - 2;
         nStartPiece = Math.max(nStartPiece, 0);
         m_GameMap.Render(nStartPiece, (nStartPiece + 4));
     }
}


/**
 * Draws the alien, characters, controls and flash. It also moves play on to the next character, or
 * to a loss, once a result has been shown for 2000 ms.
 */
public static void Render2D()
{
    Character.RenderAlien();

    // Reverse order draws character 0 on top of the others.
    for ( int i = eNumCharacters - 1; i >= 0; i-- )
    {
        m_Characters[i].Render();
    }


    Character.RenderControl();

    // Any positive flash time covers the whole screen with the flash texture.
    if (m_flashTime > 0)
          Graphic2D.DrawRegion(m_FlashTexture, 0, 0, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 1, 1);


    // character states 10 and 11 end the flight
    if(    ( CGEngine.GetCurrentCharacter().GetState() == Character.eState_Result1 ) ||
           ( CGEngine.GetCurrentCharacter().GetState() == Character.eState_Result2 ) )
     if( CGEngine.GetCurrentCharacter().GetStateTime() >= 2000  )
        {
            // With five characters, indexes 0 to 3 advance; a result from index 4 ends the game.
            if(CGEngine.m_nCurrentCharacter < (CGEngine.eNumCharacters-1) )
            {
                CGEngine.m_nCurrentCharacter ++;
                CGEngine.GetCurrentCharacter().SetState_MoveToStartPosition();
                CGEngine.m_fCameraX = 0;
                // Puts the new character 400 units below the top of the view.
                CGEngine.m_fCameraY = CGEngine.GetCurrentCharacter().m_fPositionY - 400;

                // Clears the cannon so the next launch starts from zero power and angle with the
                // controls shown.
                Character.m_bIsCannonPowerSet = false;
                Character.m_bIsCannonAngleSet = false;
                Character.m_fCannonPower = 0;
                Character.m_fCannonPowerDest = 0;
                Character.m_fCannonAngle = 0;
                Character.m_fCannonAngleDest = 0;
                
                Character.m_bControlsVisible = true;

                CGMissions.Restart();
                
                for( int i=0; i<particle.length; i++)
                	particle[i].Reset();
                
                // Creates a new empty object map and rewinds all spawn thresholds, so objects from
                // the previous flight are gone.
                InitPowerup();
                
           }
            else
            {
            	// Because EventLost ignores calls once game over is set, repeating this on later
            	// frames has no further effect.
            	EventLost(false);
            }
        }
}

   
   
    /**
     * Only the first win or loss counts; a win waits 1000 ms before the end-of-game handling in
     * UpdateInternal.
     */
    public static void EventWin()
    {
        if ( !m_bGameOver )
        {
            m_bGameOver = true;
            m_nGameOverDelay = 1000;
            m_nGameResult = +1;

        }
    }

    /**
     * The sound flag is not read here; a loss waits 500 ms, and its result of -1 selects the
     * survival score screen.
     */
    public static void EventLost(boolean bPlaySound)
    {
        if ( !m_bGameOver )
        {
            m_bGameOver = true;
            m_nGameOverDelay = 500;
            m_nGameResult = -1;

        }
    }

    private static final int eNumCharacters = 5;
    public static Character [] m_Characters = null;
    public static int m_nCurrentCharacter = 0;

    /**
     * No bounds check; m_nCurrentCharacter is kept between 0 and 4 by RestartLevel and Render2D.
     */
    public static Character GetCurrentCharacter()
    {
        return m_Characters[m_nCurrentCharacter];
    }

    public static Character GetCharacter(int nIndex)
    {
        return m_Characters[nIndex];
    }

    /**
     * The game is active from Load2 onwards; once m_bGameOver is set, it stays set until
     * RestartLevel clears it.
     */
    public static boolean m_bGameActive = false;
    public static boolean m_bGameOver = false;
    public static int m_nGameOverDelay = 0;
    public static int m_nGameResult = 0;
    
    public static CGTexture [] m_GroundTextures = null;
	public static CGTexture [] m_BackgroundTextures = null;
    public static CGTexture m_FlashTexture = null;
	
    public static float m_flashTime = 0;

    public static boolean m_bPause = false;
   
	/**
	 * Decorative drifting sprite positioned in world units; it is respawned ahead of the camera
	 * once it drops far enough behind.
	 */
	public static class Particle
	{
		private int time;
		private float vx,vy;
		public float x,y;
		public CGTexture []textures;
		public float sx,sy;
		public int frame;
		
		public Particle(CGTexture []textures_,float sx_,float sy_)
		{
			textures = textures_;
			// Stores half extents so the sprite is drawn centred on x, y; a size of 30 draws 15
			// units each way.
			sx = sx_/2;
			sy = sy_/2;

			frame = 0;
			
			Reset();
		}
		
		public void Update(int deltaTime)
		{
			// Respawns a particle once it falls 1000 units behind the camera. A particle sitting
			// exactly at x 0, which Reset can produce, is also respawned.
			if (x < m_fCameraX-1000 || x == 0)
			{
				x = CGEngine.m_fCameraX+1000+RandSync.nextInt(20)*100;
				y = 200 - RandSync.nextInt(40)*100;

				// Velocity is in units per millisecond: a draw of 150 gives 0.015, which is 15
				// units per second.
				vx = (RandSync.nextInt(200) - 100) * 0.0003f;
				vy = (RandSync.nextInt(200) - 100) * 0.0003f;
			}

			x+=vx*deltaTime;
			y+=vy*deltaTime;
			time+=deltaTime;
			// Advances one frame every 50 ms and wraps. With four butterfly frames, time 175 gives
			// frame 3 and time 210 wraps to frame 0.
			frame = (int)(time/50.0f);
			frame %= textures.length;
		}	
		
		public void Render()
		{
			CGTexture t = textures[frame];
			// Maps the centred box through camera, scale and letterbox offset; the full texture is
			// always drawn from 0,0 to 1,1.
			Graphic2D.DrawRegion( t, m_fScreenOffsetX + ((x-sx-m_fCameraX) * m_fEngineScale), m_fScreenOffsetY + ((y-sy-m_fCameraY) * m_fEngineScale), 0,0,
					m_fScreenOffsetX + (((x+sx-m_fCameraX)* m_fEngineScale)), m_fScreenOffsetY + (((y+sy-m_fCameraY)* m_fEngineScale)), 1,1);
		}
		
		public void Reset()
		{
			// Places the particle around the current camera, starting up to 500 units behind it,
			// and draws a fresh velocity; the animation time is kept.
			x = CGEngine.m_fCameraX - 500+RandSync.nextInt(20)*100;
			y = 250 - RandSync.nextInt(30)*100;

			vx = (RandSync.nextInt(200) - 100) * 0.0003f;
			vy = (RandSync.nextInt(200) - 100) * 0.0003f;
		}
	}
    
	protected static int m_nUpdateTick = 0;
}
