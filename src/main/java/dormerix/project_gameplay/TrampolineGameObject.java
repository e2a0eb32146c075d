/*
 * A trampoline in the level that bounces the current character once when the character, in flight,
 * comes within CGPhysicsParams.eTrampolineCollisionR of it. Init must run first: it arms the
 * object, resets the action timer and takes the renderer's trampoline textures. While the
 * character flies, Update also offers this trampoline for slot 4 of the shared
 * Character.arrClosestObjects when it lies ahead in X and is nearer than the stored entry. A
 * bounce starts m_nActionTime, which Update advances and Render turns into one of four animation
 * frames.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class TrampolineGameObject extends GameObject
{
	public TrampolineGameObject ()
	{
	}
	
	/**
	 * Action timer in milliseconds: 0 means idle, a bounce sets it to 1, Update grows it and drops
	 * it back to 0 once it passes 1000, and Render divides it into frames.
	 */
	int	m_nActionTime;

	public void Init ( )
	{
		this.m_bActive = true;
		this.m_nActionTime = 0;
		
		// Assigns the renderer's array reference, so every trampoline draws from the same texture
		// array.
		m_arrTextures = CGEngineRenderer.m_arrTrampolineTextures;

		m_fCollisionRadius = 70.0f;
		// reset animation
		m_nTime = 0;
		m_nCurrentFrameNr = 0;
	}

	public void Update ( int nDeltaTimeInMS )
	{
		{
			// for action animation
			if ( m_nActionTime > 0 )
			{
				// Counting only while the timer is above zero keeps an idle trampoline at 0, which
				// Render shows as frame 0.
				m_nActionTime += nDeltaTimeInMS;
				if ( m_nActionTime > 1000 )
				{
					m_nActionTime = 0;
				}
			}		
		}
		// character in the air
		if ( CGEngine.GetCurrentCharacter().m_nState == Character.eState_Flight )
		{
			// fDist stays 0 when the trampoline is at or behind the character on X, and the fDist
			// > 0 test below then leaves slot 4 untouched.
			float fDist = 0.0f;
	        if ( m_fX > CGEngine.GetCurrentCharacter().m_fPositionX )
	        {
		        float	playerX, playerY;
		        playerX = CGEngine.GetCurrentCharacter().m_fPositionX; playerY = CGEngine.GetCurrentCharacter().m_fPositionY;
		        fDist = (float) Math.sqrt( ( m_fX - playerX )*( m_fX - playerX ) + ( m_fY - playerY )*( m_fY - playerY ) );
	        }
			
			// keep the closest object ahead for the arrow (slot 4)
			{
				// A slot radius of -1 means no candidate yet; otherwise this trampoline replaces
				// the entry only when it is strictly closer, and its distance is stored in the
				// slot's collision radius field.
				if ( 	fDist > 0 
					&&( 	Character.arrClosestObjects[4].m_fCollisionRadius > fDist
						|| Character.arrClosestObjects[4].m_fCollisionRadius ==  -1.0f ) )
				{
					Character.arrClosestObjects[4].m_fCollisionRadius = fDist;
					Character.arrClosestObjects[4].m_fX = m_fX;
					Character.arrClosestObjects[4].m_fY = m_fY;
				}
			}

			float fDX	= CGEngine.GetCurrentCharacter().m_fPositionX - m_fX;
			float fDY	= CGEngine.GetCurrentCharacter().m_fPositionY - m_fY;
			// Comparing squared lengths against the squared radius gives the same hit test without
			// a square root.
			float fLSqr	= fDX*fDX + fDY*fDY;

			// Clearing m_bActive on a hit limits each trampoline to one bounce until Init runs
			// again.
			if(	m_bActive && fLSqr <= CGPhysicsParams.eTrampolineCollisionR*CGPhysicsParams.eTrampolineCollisionR )
			{
				CGEngine.GetCurrentCharacter().AddBlast(CGEngine.GetCurrentCharacter().m_fPositionX, CGEngine.GetCurrentCharacter().m_fPositionY);
				CGEngine.GetCurrentCharacter().TrampolineAction( CGPhysicsParams.eTrampolinePowerX, CGPhysicsParams.eTrampolinePowerY );
				// Any value above zero starts the timer counting in Update; 1 starts the animation
				// at frame 0.
				m_nActionTime = 1;
				m_bActive = false;
			
				CGAchievements.AddTaskValue( CGAchievements.eBumpFromTrampolineN, 1.0f );
				CGMissions.AddTaskValue( CGMissions.eBumpFromTrampolineN_SR, 1.0f );

				CGSoundSystem.Play( CGSoundSystemEnums.eTrampoline, false );
			}
		}
	}
	
	/**
	 * Disarms the trampoline without a bounce, sound or animation.
	 */
	public void OnAction ()
	{
		if ( m_bActive )
		{
			m_bActive = false;
		}
	}


	// rendering
	//
	public final static int	eAnimationSize = 4;
	public final static int	eAnimationFrameTime = 50;

	public	int	m_nTime, m_nCurrentFrameNr;
	CGTexture	m_arrTextures[];

	public void Render ( )
	{
		// Object position relative to the camera, in engine units before scaling.
		float	x = m_fX - CGEngine.m_fCameraX,	y = m_fY - CGEngine.m_fCameraY;

		// Frame index is the timer divided by 50 ms, clamped to the last of four frames: 120 ms
		// gives frame 2, 400 ms gives 8, clamped to 3, so the last frame holds until the timer
		// resets at 1000.
		m_nCurrentFrameNr = m_nActionTime / eAnimationFrameTime;
		if ( m_nCurrentFrameNr >= eAnimationSize )
		{
			m_nCurrentFrameNr = eAnimationSize - 1;
		}

		CGTexture CurrentFrame = m_arrTextures[m_nCurrentFrameNr];

		// screen rectangle of the object
		{
			// The rectangle is centred on the object, m_fW by m_fH wide, then scaled by the engine
			// scale and shifted by the renderer's screen offset.
			float fSX = CGEngineRenderer.m_fScreenOffsetX + CGEngine.m_fEngineScale * ( ( x - m_fW/2 ) );
			float fSY = CGEngineRenderer.m_fScreenOffsetY + CGEngine.m_fEngineScale * ( ( y - m_fH/2 ) );
			
			float fEX = CGEngineRenderer.m_fScreenOffsetX + CGEngine.m_fEngineScale * ( ( x + m_fW/2 ) );
			float	fEY = CGEngineRenderer.m_fScreenOffsetY + CGEngine.m_fEngineScale * ( ( y + m_fH/2 ) );

			// Texture coordinates 0,0 to 1,1 draw the whole frame into the rectangle.
			Graphic2D.DrawRegion( CurrentFrame, fSX,fSY, 0.0f,0.0f, fEX,fEY, 1.0f,1.0f);
		}
	}
}
