/*
 * Runs and draws one map object of one of six kinds (two ball kinds, rocket, pinwheel, bird,
 * obstacle), picked by m_nObjectType. Init picks that kind's textures and collision radius, so it
 * must run before Update or Render. Each Update moves the animation clock forward and measures the
 * distance to the current character when the object lies ahead of it. It then calls the update for
 * the object's kind and stores the object in that kind's slot of Character.arrClosestObjects if it
 * is the nearest so far. Each kind's update tests circle contact with the character and then
 * changes the character's state, plays a sound and adds achievement and mission progress.
 */
package dormerix.project_gameplay;

import dormerix.core.MathExt;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class SimpleGameObject extends GameObject
{
    /**
     * Countdown in milliseconds for the pinwheel, rocket and bird effects. It is loaded from a
     * CGPhysicsParams action time on contact and lowered by the frame delta while the effect runs.
     */
    int      m_nActionTime;       // time of action of e.g. rocket and pinwheel   
    /**
     * Countdown used after a ball is picked up: UpdateBall sets it to 5000 ms and makes the ball
     * active again once it reaches zero.
     */
    int      m_nInactiveTime;
    /**
     * Bird carry velocity offset. It is copied from the character's force vector at capture and
     * then eased toward zero on each frame of the carry.
     */
    private VectorF2  birdForce = new VectorF2();
    /**
     * Forward carry speed of the bird. It starts at 100 and eases toward 80% of eMaxSpeedX during
     * a carry.
     */
    private float birdSpeed = 100.0f;
    
    /**
     * Milliseconds added up since Init. Both animation frame indices come from it.
     */
    public int      m_nTime =0;
    public int      m_nCurrentFrameNr =0;
    public int      m_nCurrentFanWindFrame =0;

    /**
     * Set when a ball or rocket is picked up. Render then skips the object, and UpdateRocket stops
     * testing it for contact.
     */
    private boolean m_bHide = false;
    /**
     * One-shot latch for birds and obstacles: an obstacle slows the character once, and a bird
     * carries it once, before this turns false.
     */
    private boolean m_bActionActive = true;

    /**
     * Frame textures for the kind, indexed by m_nCurrentFrameNr in 0..7, so each set needs at
     * least eAnimationSize entries.
     */
    CGTexture[]       m_arrTextures = null;
    CGTexture[]       m_arrFanWind = null;

    /**
     * With 100 ms per frame and 8 frames, the main animation loop repeats every 800 ms.
     */
    public final static int eAnimationFrameTime = 100; // miliseconds
    public final static int eAnimationSize = 8;  
      
    
    /**
     * Only the six known kinds get textures and a radius. Any other kind keeps whatever the arrays
     * and radius already held.
     */
    @Override
    public  void Init()
    {
        m_bActive       = true;
        m_nActionTime   =  0;  
        
        if (m_nObjectType == CGEngine.eObjectType_Ball1)          // ball 1
        {
            m_arrTextures = CGEngineRenderer.m_arrBall1Textures;
            m_fCollisionRadius = CGPhysicsParams.eBall1CollisionR;
        }
        else
        if (m_nObjectType == CGEngine.eObjectType_Ball2)          // ball 2
        {
            m_arrTextures = CGEngineRenderer.m_arrBall2Textures;
            m_fCollisionRadius = CGPhysicsParams.eBall2CollisionR;
        }
        else
        if (m_nObjectType == CGEngine.eObjectType_Rocket)          // rocket
        {
            m_arrTextures = CGEngineRenderer.m_arrRocketTextures;
            m_fCollisionRadius = CGPhysicsParams.eRocketCollisionR;
        }
        else
        if (m_nObjectType == CGEngine.eObjectType_PinWheel)          // pinwheel
        {
            m_arrTextures = CGEngineRenderer.m_arrPinWheelTextures;
            m_fCollisionRadius = CGPhysicsParams.ePinWheelCollisionR;
            // Only pinwheels get the fan wind frames. Update's pinwheel branch divides by this
            // array's length, and Render draws from it.
            m_arrFanWind = CGEngineRenderer.m_arrFanWind;
        }
        else
        if (m_nObjectType == CGEngine.eObjectType_Bird)          // bird
        {
        	m_bActionActive = true;
            m_arrTextures = CGEngineRenderer.m_arrBirdTextures;
            m_fCollisionRadius = CGPhysicsParams.eBirdCollisionR;
        }
        else
        if (m_nObjectType == CGEngine.eObjectType_Obstacle)          // obstacle
        {
        	m_bActionActive = true;
            m_arrTextures = CGEngineRenderer.m_arrObstacleTextures;
            m_fCollisionRadius = CGPhysicsParams.eObstacleCollisionR;
        }
        
        // Zeroing the clock restarts both animations at frame 0 when the object is set up again.
        m_nTime = 0;
        m_nCurrentFrameNr = 0;
        m_nCurrentFanWindFrame = 0;
    }
    
    @Override
    public  void Update(int nDeltaTimeInMs)
    {
        if (m_bActive == false)
            return;

        // fDist stays 0 unless the object lies to the right of the character and inside the angle
        // band. The slot updates below read 0 as "not a candidate".
        float fDist = 0;

        if (m_fX > CGEngine.GetCurrentCharacter().m_fPositionX)
        {
        	// Fills the shared static g_Vector4 with the offset from character to object, with y
        	// taken as character minus object. The test below accepts angles above 300 or below
        	// 60, a band that wraps through 0.
        	VectorF2.g_Vector4.x = m_fX - CGEngine.GetCurrentCharacter().m_fPositionX;
        	VectorF2.g_Vector4.y = CGEngine.GetCurrentCharacter().m_fPositionY - m_fY;
        	float angle = VectorF2.AngleFromVector(VectorF2.g_Vector4);
        	
        	if (angle > 300 || angle < 60)
        	{
        		float playerX = CGEngine.GetCurrentCharacter().m_fPositionX;
        		float playerY = CGEngine.GetCurrentCharacter().m_fPositionY;
        		// Straight-line distance. For example, object (130,0) and player (100,40) give dx
        		// 30 and dy -40, so fDist is 50.
        		fDist = (float) Math.sqrt((m_fX - playerX)*(m_fX - playerX) + (m_fY - playerY)*(m_fY - playerY));
        	}
        }

        m_nTime += nDeltaTimeInMs;
        // Example: with m_nTime at 1250, 1250/100 is 12, and 12 % 8 gives frame 4.
        m_nCurrentFrameNr = (m_nTime / eAnimationFrameTime) % eAnimationSize;

        // Slots in arrClosestObjects by kind: rocket 0, bird 1, pinwheel 2, balls 3, obstacle 5.
        // The slot's m_fCollisionRadius holds the best distance so far, and -1 marks an empty
        // slot. A slot holding 80 is replaced by an object at 50 but kept against one at 90.
        if (m_nObjectType==CGEngine.eObjectType_Ball1 || m_nObjectType==CGEngine.eObjectType_Ball2)
        {
            UpdateBall(nDeltaTimeInMs);
            
            if (fDist>0 && (Character.arrClosestObjects[3].m_fCollisionRadius > fDist || Character.arrClosestObjects[3].m_fCollisionRadius == -1))
            {
                Character.arrClosestObjects[3].m_fCollisionRadius = fDist;
                Character.arrClosestObjects[3].m_fX = m_fX;
                Character.arrClosestObjects[3].m_fY = m_fY;
            }
        }
        else
        if (m_nObjectType==CGEngine.eObjectType_Rocket)
        {
            UpdateRocket(nDeltaTimeInMs);
            
            if (fDist>0 && (Character.arrClosestObjects[0].m_fCollisionRadius > fDist || Character.arrClosestObjects[0].m_fCollisionRadius == -1))
            {
                Character.arrClosestObjects[0].m_fCollisionRadius = fDist;
                Character.arrClosestObjects[0].m_fX = m_fX;
                Character.arrClosestObjects[0].m_fY = m_fY;
            }
        }
        else
        if (m_nObjectType==CGEngine.eObjectType_PinWheel)
        {
            // Wind frames advance every 50 ms, twice as fast as the main animation. For example,
            // m_nTime 1250 gives step 25, taken modulo the number of wind frames.
            m_nCurrentFanWindFrame = (m_nTime / 50) % m_arrFanWind.length;
            			
            UpdatePinWheel(nDeltaTimeInMs);
            
            if (fDist>0 && (Character.arrClosestObjects[2].m_fCollisionRadius > fDist || Character.arrClosestObjects[2].m_fCollisionRadius == -1))
            {
                Character.arrClosestObjects[2].m_fCollisionRadius = fDist;
                Character.arrClosestObjects[2].m_fX = m_fX;
                Character.arrClosestObjects[2].m_fY = m_fY;
            }
        }
        else
        if (m_nObjectType==CGEngine.eObjectType_Bird)
        {
        	UpdateBird(nDeltaTimeInMs);
        	
        	if (fDist>0 && (Character.arrClosestObjects[1].m_fCollisionRadius > fDist || Character.arrClosestObjects[1].m_fCollisionRadius == -1))
            {
                Character.arrClosestObjects[1].m_fCollisionRadius = fDist;
                Character.arrClosestObjects[1].m_fX = m_fX;
                Character.arrClosestObjects[1].m_fY = m_fY;
            }
        }
        else
        if (m_nObjectType==CGEngine.eObjectType_Obstacle)
        {
        	UpdateObstacle(nDeltaTimeInMs);
        	
        	if (fDist>0 && (Character.arrClosestObjects[5].m_fCollisionRadius > fDist || Character.arrClosestObjects[5].m_fCollisionRadius == -1))
            {
                Character.arrClosestObjects[5].m_fCollisionRadius = fDist;
                Character.arrClosestObjects[5].m_fX = m_fX;
                Character.arrClosestObjects[5].m_fY = m_fY;
            }
        }
    }

    /**
     * Contact test compares squared distance with squared radius, so no square root is needed.
     * While a bird carries the character, contact is ignored. A ball only acts when the character
     * is not already of that ball's type, so touching a matching ball does nothing.
     */
    void UpdateBall(int nDeltaTimeInMs)
    {
        if (m_bActive)
        {
            // check collision with the character
            float fDX=CGEngine.GetCurrentCharacter().m_fPositionX-m_fX;
            float fDY=CGEngine.GetCurrentCharacter().m_fPositionY-m_fY;

            if (fDX*fDX+fDY*fDY <= m_fCollisionRadius*m_fCollisionRadius)
            {
                if (CGEngine.GetCurrentCharacter().m_bBirdMove)
                    return;
                    
                if (m_nObjectType == CGEngine.eObjectType_Ball1)
                {
                    if (CGEngine.GetCurrentCharacter().m_nCurrentType != Character.eType_Ball1)
                    {
                        CGEngine.GetCurrentCharacter().AddBlink(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
                        CGEngine.GetCurrentCharacter().m_nCurrentType = Character.eType_Ball1;  // change character type
                        // Once inactive, Update returns early and Render draws nothing for this
                        // ball.
                        m_bActive = false;
                        m_nInactiveTime = 5000;
                        CGSoundSystem.Play(CGSoundSystemEnums.eBall1, false);
                        CGAchievements.AddTaskValue(CGAchievements.eCatchBubble1N, 1.0f);
                        CGMissions.AddTaskValue(CGMissions.eCatchBubble1N_SR, 1.0f);
                        m_bHide =true;
                    }
                }
                else if (m_nObjectType == CGEngine.eObjectType_Ball2)
                {
                    if (CGEngine.GetCurrentCharacter().m_nCurrentType != Character.eType_Ball2)
                    {
                        CGEngine.GetCurrentCharacter().AddBlink(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
                        CGEngine.GetCurrentCharacter().m_nCurrentType = Character.eType_Ball2;  // change character type
                        m_bActive = false;
                        m_nInactiveTime = 5000;
                        CGSoundSystem.Play(CGSoundSystemEnums.eBall2, false);
                        CGAchievements.AddTaskValue(CGAchievements.eCatchBubble2N, 1.0f);
                        CGMissions.AddTaskValue(CGMissions.eCatchBubble2N_SR, 1.0f);
                        m_bHide = true;                        
                    }
                }
            }
        }
        else
        {
            // Counts down the inactive time, clamps it at 0 and makes the ball active again.
            m_nInactiveTime -= nDeltaTimeInMs;
            if (m_nInactiveTime <= 0)
            {
                m_nInactiveTime = 0;
                m_bActive = true;
            }
        }
    }
    
    /**
     * Has two phases. While m_nActionTime is at most 0, it waits for contact, then loads the timer
     * and sets the character's fly state to up. While the timer is positive, it applies the
     * pinwheel's external force every frame. The last frame can push the timer below zero, which
     * puts the pinwheel back in the waiting phase.
     */
    void UpdatePinWheel(int nDeltaTimeInMs)
    {
        if (m_nActionTime <= 0)
        {
            // check collision with the character
            float fDX=CGEngine.GetCurrentCharacter().m_fPositionX-m_fX;
            float fDY=CGEngine.GetCurrentCharacter().m_fPositionY-m_fY;

            if (fDX*fDX+fDY*fDY <= CGPhysicsParams.ePinWheelCollisionR*CGPhysicsParams.ePinWheelCollisionR)
            {      
                if (CGEngine.GetCurrentCharacter().m_bBirdMove)
                    return;
                    
                m_nActionTime = CGPhysicsParams.ePinWheelActionTime;            
                CGEngine.GetCurrentCharacter().SetFlyState_Up();
                CGSoundSystem.Play(CGSoundSystemEnums.ePinwheel, false);
                CGAchievements.AddTaskValue(CGAchievements.eCatchWindFanN, 1.0f);
                CGMissions.AddTaskValue(CGMissions.eCatchWindFanN_SR, 1.0f);
            }
        }
        else
        {
            m_nActionTime -= nDeltaTimeInMs;                  
            CGEngine.GetCurrentCharacter().SetExtForce(CGPhysicsParams.ePinWheelPowerX,CGPhysicsParams.ePinWheelPowerY, 
                                            CGPhysicsParams.ePinWheelGravityFactor,  CGPhysicsParams.ePinWheelAirResistanceFactor);
        }        
    }
    
    /**
     * Has three branches. An unhidden rocket with no timer waits for contact. A running timer
     * moves the rocket with the character only while the character's fly state is fast. In any
     * other case the timer is cleared, so leaving the fast state ends the effect at once. Contact
     * hides the rocket, so it fires only once.
     */
    void UpdateRocket(int nDeltaTimeInMs)
    {
        if (m_nActionTime <= 0 && m_bHide==false)
        {
            // check collision with the character
            float fDX=CGEngine.GetCurrentCharacter().m_fPositionX-m_fX;
            float fDY=CGEngine.GetCurrentCharacter().m_fPositionY-m_fY;

            if (fDX*fDX+fDY*fDY <= CGPhysicsParams.eRocketCollisionR*CGPhysicsParams.eRocketCollisionR)
            {
                if (CGEngine.GetCurrentCharacter().m_bBirdMove)
                    return;
                    
                CGEngine.GetCurrentCharacter().AddBlink(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
                m_nActionTime = CGPhysicsParams.eRocketActionTime;            
                CGEngine.GetCurrentCharacter().SetFlyState_Fast();
                CGSoundSystem.Play(CGSoundSystemEnums.eRocket, false);
                CGAchievements.AddTaskValue(CGAchievements.eCatchRocketN, 1.0f);
                CGMissions.AddTaskValue(CGMissions.eCatchRocketN_SR, 1.0f);
                m_bHide = true;
            }
        }
        else if (m_nActionTime > 0 && CGEngine.GetCurrentCharacter().m_nFlyState == Character.eFlyState_Fast)
        {
            // Follows the character's x, cut to a whole number, then adds power and force each
            // frame until the timer runs out.
            m_fX  =(int) CGEngine.GetCurrentCharacter().m_fPositionX; // update object position to the character
            m_nActionTime -= nDeltaTimeInMs;                  
            CGEngine.GetCurrentCharacter().SetExtForce(0,0, CGPhysicsParams.eRocketGravityFactor,  CGPhysicsParams.eRocketAirResistanceFactor);

            CGEngine.GetCurrentCharacter().AddPower(CGPhysicsParams.eRocketPowerX);
            
            // move the object to next piece
            CGEngine.m_GameMap.MoveObjectToNextPiece(this);
        }
        else
            m_nActionTime = 0;
    }
    
    /**
     * The drift is 100 units per second whatever the state, cut to an int. At 16 ms the step is
     * 1.6, so a positive x moves 1.
     */
    void UpdateBird(int nDeltaTimeInMs)
    {        
        float dtime = nDeltaTimeInMs/1000.0f;            
        
        // constant drift along the X axis
        m_fX = (int) (m_fX + dtime*100.0f);

        // While the latch is set, the bird is handed to MoveObjectToNextPiece on every frame,
        // including the waiting phase.
        if (m_bActionActive)
        {
            // First branch captures the character. The next catches an expired timer while some
            // bird is still carrying and just turns this bird off. The last branch runs the carry.
            if (m_nActionTime <= 0 && !CGEngine.GetCurrentCharacter().m_bBirdMove)   // if bird not in the air
            {
                // check collision with the character
                float fDX=CGEngine.GetCurrentCharacter().m_fPositionX-m_fX;
                float fDY=CGEngine.GetCurrentCharacter().m_fPositionY-m_fY;

                if (fDX*fDX+fDY*fDY <= CGPhysicsParams.eBirdCollisionR*CGPhysicsParams.eBirdCollisionR)
                {                
                	CGEngine.GetCurrentCharacter().AddBlink(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
                	CGSoundSystem.Play(CGSoundSystemEnums.eBird, false);

                	m_nActionTime = CGPhysicsParams.eBirdActionTime; 
                    
                    // The carry starts from the character's current momentum.
                    birdForce.x = CGEngine.GetCurrentCharacter().m_CurrentForceVector.x;
                    birdForce.y = CGEngine.GetCurrentCharacter().m_CurrentForceVector.y;

                    birdSpeed = 100.0f;
                	// m_bBirdMove blocks contact handling in the ball, pinwheel, rocket and
                	// obstacle updates for as long as the carry lasts.
                	CGEngine.GetCurrentCharacter().m_bBirdMove = true;
                	CGEngine.GetCurrentCharacter().m_nBirdPull = 0;
                    CGAchievements.AddTaskValue(CGAchievements.eCatchDinoN, 1.0f);
                    CGMissions.AddTaskValue(CGMissions.eCatchDinoN_SR, 1.0f);
                }
            }
            else if (m_bActionActive && m_nActionTime <= 0 && CGEngine.GetCurrentCharacter().m_bBirdMove)
            {
            	// deactivate
            	m_bActionActive = false;
            }
            else
            {
                // A carry frame: the timer counts down, birdForce and birdSpeed are eased, the
                // bird moves, and the character is tied to it.
                m_nActionTime -= nDeltaTimeInMs;
                
                // The Lerp weight grows with the force and the frame time. For example,
                // birdForce.x 200 at 16 ms gives (200+100)*0.016 = 4.8. The x weight uses the
                // signed value, while the y weight uses the absolute value.
                birdForce.x = MathExt.Lerp(birdForce.x, 0.0f, (birdForce.x+100.0f)*dtime);
                birdForce.y = MathExt.Lerp(birdForce.y, 0.0f, (Math.abs(birdForce.y)+100.0f)*dtime);
                
                // The weight is 500*dtime, which is 8 at 16 ms.
                birdSpeed = MathExt.Lerp(birdSpeed, CGPhysicsParams.eMaxSpeedX*0.8f, 500.0f*dtime); 
                
                m_fX = (int) (m_fX + dtime*(birdSpeed + birdForce.x));
                m_fY = (int) (m_fY + dtime*birdForce.y);

                // Caps m_fY at -200, so the bird's y never ends a frame greater than -200.
                if (m_fY > -200)
                	m_fY = -200;

                // Puts the character 20 units to the left of the bird and 50 units further along
                // y. It also overwrites the character's force vector, so on release the character
                // keeps the bird's last velocity.
                CGEngine.GetCurrentCharacter().SetBirdPosition(m_fX - 20, m_fY + 50);
                CGEngine.GetCurrentCharacter().SetExtForce(0,0, CGPhysicsParams.eRocketGravityFactor,  CGPhysicsParams.eRocketAirResistanceFactor);
                
                CGEngine.GetCurrentCharacter().m_CurrentForceVector.x = birdSpeed + birdForce.x;
                CGEngine.GetCurrentCharacter().m_CurrentForceVector.y = birdForce.y;
                
                // When the timer ends, the latch clears and the character is let go, so this bird
                // cannot carry again.
                if (m_nActionTime <= 0)
                {
                    m_bActionActive = false;
                    
                    CGEngine.GetCurrentCharacter().m_bBirdMove = false;

                    birdSpeed = 100.0f;
                }
            }  
        	
            // move the object to next piece
            CGEngine.m_GameMap.MoveObjectToNextPiece(this);
        }
    }

    /**
     * Fires at most once. On contact outside a bird carry, a ball type falls back to normal, a
     * fast fly state falls back to normal, and thunder time is set to 700. Both force components
     * are halved, so (400,-60) becomes (200,-30).
     */
    void UpdateObstacle(int nDeltaTimeInMs)
    {
        if (m_bActionActive)
        {
            // check collision with the character
            float fDX=CGEngine.GetCurrentCharacter().m_fPositionX-m_fX;
            float fDY=CGEngine.GetCurrentCharacter().m_fPositionY-m_fY;

            if (fDX*fDX+fDY*fDY <= CGPhysicsParams.eObstacleCollisionR*CGPhysicsParams.eObstacleCollisionR
                    && !CGEngine.GetCurrentCharacter().m_bBirdMove)
            {
            	if (CGEngine.GetCurrentCharacter().m_nCurrentType == Character.eType_Ball1 || 
            			CGEngine.GetCurrentCharacter().m_nCurrentType == Character.eType_Ball2)
            	{
            		CGEngine.GetCurrentCharacter().m_nCurrentType = Character.eType_Normal;
            	}
            	
            	if (CGEngine.GetCurrentCharacter().m_nFlyState == Character.eFlyState_Fast)
            	{
            		CGEngine.GetCurrentCharacter().m_nFlyState = Character.eFlyState_Normal;
            	}

                CGSoundSystem.Play(CGSoundSystemEnums.eObstacle, false);
            	m_bActionActive = false;
            	
            	CGEngine.GetCurrentCharacter().m_nThunderTime = 700;
            	CGEngine.GetCurrentCharacter().m_CurrentForceVector.x *= 0.5f;
            	CGEngine.GetCurrentCharacter().AddBlast(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
            	CGEngine.GetCurrentCharacter().m_CurrentForceVector.y *= 0.5f;
                CGAchievements.AddTaskValue(CGAchievements.eHitSlowDownN, 1.0f);
                CGMissions.AddTaskValue(CGMissions.eHitSlowDownN, 1.0f);
            }
        }
    }
    
    /**
     * Clears m_bActive, so Update and Render skip the object from then on.
     */
    @Override
    public void OnAction()
    {
        if (m_bActive)
            m_bActive = false;
    }

    /**
     * Turns world coordinates into screen coordinates: subtract the camera, multiply by
     * m_fEngineScale, add the screen offset. Hidden or inactive objects are not drawn.
     */
    @Override
    public void Render()
    {
        if (m_bActive!=true || m_bHide==true)
            return;
        
        CGTexture      tex;
        float fX = m_fX-CGEngine.m_fCameraX;
        float fY = m_fY-CGEngine.m_fCameraY;

        
        // for pinwheel we first render the wind
        if (m_nObjectType == CGEngine.eObjectType_PinWheel)
        {
            // The wind is drawn first so the pinwheel's own body lies on top. Its quad is 1.4
            // times the object's size in each axis and is centred one height above the object.
            // With H=40 it spans from fY-68 to fY-12.
            tex = m_arrFanWind[m_nCurrentFanWindFrame];
            Graphic2D.DrawRegion(tex, CGEngineRenderer.m_fScreenOffsetX + (fX-m_fW*0.7f)*CGEngine.m_fEngineScale,
                                     CGEngineRenderer.m_fScreenOffsetY + (fY-m_fH*0.7f-m_fH)*CGEngine.m_fEngineScale,
                                     0,0, CGEngineRenderer.m_fScreenOffsetX + (m_fW*0.7f + fX)*CGEngine.m_fEngineScale,
                                     CGEngineRenderer.m_fScreenOffsetY + (m_fH*0.7f + fY - m_fH)*CGEngine.m_fEngineScale, 1,1);
        }

        tex = m_arrTextures[m_nCurrentFrameNr];
        // Draws a quad centred on the object. With fX 50, W 40, scale 2 and offset 10, the left
        // edge is 10+30*2=70 and the right edge is 10+70*2=150.
        Graphic2D.DrawRegion(tex, CGEngineRenderer.m_fScreenOffsetX + (fX-m_fW/2)*CGEngine.m_fEngineScale,
                                  CGEngineRenderer.m_fScreenOffsetY + (fY-m_fH/2)*CGEngine.m_fEngineScale,
                                  0,0, CGEngineRenderer.m_fScreenOffsetX + (m_fW/2 + fX)*CGEngine.m_fEngineScale,
                                  CGEngineRenderer.m_fScreenOffsetY + (m_fH/2 + fY)*CGEngine.m_fEngineScale, 1,1);
    }
        
}
