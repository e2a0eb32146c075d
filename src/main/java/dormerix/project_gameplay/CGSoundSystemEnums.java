/*
 * Assigns every sound effect a slot index and binds each slot to a raw resource through
 * SoundEngine. The indices 0 to 17 are used once each, though they are not declared in numeric
 * order, and eLastSound is the slot count. initialize runs the binding, and the other classes
 * refer to effects by these constants.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.baltoro.rocketdino.R;

public class CGSoundSystemEnums
{
	public static final int	eMenu1			= 0;
	public static final int	eJump			= 1;
	public static final int	eCannonHit		= 2;
	public static final int	eBall1			= 3;
	public static final int	eBall2			= 4;
	public static final int	eRocket			= 5;
	public static final int	ePinwheel		= 6;
	public static final int	eTrampoline		= 7;
	/**
	 * These three slots follow the ground and result slots numerically, even though they are
	 * declared here.
	 */
	public static final int	eBird			= 15;
	public static final int	eObstacle		= 16;
	public static final int	eUFO			= 17;

	public static final int	eBall1Ground	= 8;
	public static final int	eBall2Ground	= 9;
	public static final int	eGround1		= 10;
	public static final int	eGround2		= 11;
	public static final int	eGround3		= 12;

	public static final int	eResult			= 13;
	public static final int	eApplause		= 14;

	/**
	 * Slot count, one past the highest index, 17; a new effect would take 18 and raise this value.
	 */
	public static final int	eLastSound		= 18;

	public static void initialize()
	{
		// The count is given to SoundEngine before any slot is bound below.
		SoundEngine.setNumberOfSounds( eLastSound );

		SoundEngine.initSound( eMenu1, R.raw.menu );
		SoundEngine.initSound( eJump, R.raw.jump );
		SoundEngine.initSound( eCannonHit, R.raw.cannon_hit );
		SoundEngine.initSound( eBall1, R.raw.ball1 );
		SoundEngine.initSound( eBall2, R.raw.ball2 );
		SoundEngine.initSound( eRocket, R.raw.rocket );
		SoundEngine.initSound( ePinwheel, R.raw.pin_wheel );
		SoundEngine.initSound( eTrampoline, R.raw.trampoline );

		SoundEngine.initSound( eBird, R.raw.bird );
		SoundEngine.initSound( eObstacle, R.raw.obstacle );
		SoundEngine.initSound( eUFO, R.raw.ufo );

		SoundEngine.initSound( eBall1Ground, R.raw.ball1_ground );
		SoundEngine.initSound( eBall2Ground, R.raw.ball2_ground );
		SoundEngine.initSound( eGround1, R.raw.ground1 );
		SoundEngine.initSound( eGround2, R.raw.ground2 );
		SoundEngine.initSound( eGround3, R.raw.ground3 );

		SoundEngine.initSound( eResult, R.raw.score );
		SoundEngine.initSound( eApplause, R.raw.aplause );
	}
}
