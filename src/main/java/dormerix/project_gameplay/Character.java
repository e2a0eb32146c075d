/*
 * Runs one launched character through a state machine: standing in the line-up, walking to the
 * start mark, jumping, being struck by the catapult, flying with drag and a player-held boost,
 * landing, and showing its result. Static members hold the textures that every character shares
 * and the catapult aim, the alien and the closest-object marker state. Instance fields hold
 * position, velocity and animation timers. Initialize must run once before any character is set
 * up; then Init(index) and Start run per character, and each frame calls Update and Render, which
 * dispatch on m_nState. A falling jump calls ShootAction, which turns the static angle and power
 * into a launch vector through HitAction; Update_Flight integrates motion until ground contact
 * picks a landing state, and the result states report achievements.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;

import java.util.Vector;

public class Character {
	/**
	 * One-shot sprite animation at a fixed world point: Update adds elapsed milliseconds to time,
	 * sets frame to time / 50, and removes the entry once frame reaches the texture count.
	 */
	public class ParticleAnim {

		int frame;
		int time;
		float x;
		float y;

		public ParticleAnim() {
			super();
		}
	}

	/**
	 * Marks all six marker slots empty by setting their radius to -1, because RenderClosestObjects
	 * draws only slots whose radius is above zero. The slots must already hold GameObject
	 * instances, which Initialize creates.
	 */
	public static void ClearClosestObjects() {
		for (int i = 0; i < arrClosestObjects.length; i++)
			arrClosestObjects[i].m_fCollisionRadius = -1.0F;

	}

	/**
	 * The 100 ms shot timer makes RenderCannonMachine draw shot frames until it counts down to
	 * zero. The animation time and frame are reset first because the idle frame number can reach
	 * 13, which would overrun the two-entry shot array. The launch goes to the engine's current
	 * character.
	 */
	public static void ShootAction() {
		m_nShotTime = 100;
		m_bHitAction = false;
		m_nCatapultAminTime = 0;
		m_nCatapultFrame = 0;
		CGEngine.GetCurrentCharacter().HitAction();
	}

	/**
	 * Loads every static texture. Each character sheet is indexed [colour][frame], with colours 0
	 * to 4 being blue, green, purple, red and yellow in that order, and the image files numbered
	 * from 1. SetState_Stand and every render read these arrays, so this must finish before the
	 * first Start.
	 */
	public static void Initialize() {
		m_arrMachineTexturesIdle = new CGTexture[14];
		for (int i = 0; i < m_arrMachineTexturesIdle.length; i++)
			m_arrMachineTexturesIdle[i] = TextureManager
					.AddTexture((new StringBuilder()).append("/gameplay/catapult/idle/idle_").append(i).append(".png")
							.toString());

		m_arrMachineTexturesShot = new CGTexture[2];
		for (int i = 0; i < m_arrMachineTexturesShot.length; i++)
			m_arrMachineTexturesShot[i] = TextureManager
					.AddTexture((new StringBuilder()).append("/gameplay/catapult/shoot/shoot_").append(i).append(".png")
							.toString());

		// The row index is the colour index that Init stores in m_nCharacterIndex; the other
		// per-colour sheets below use the same layout.
		m_Textures = new CGTexture[5][8];
		for (int i = 0; i < 5; i++)
			m_Textures[i] = new CGTexture[8];

		for (int i = 0; i < 8; i++) {
			m_Textures[0][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/blue/idle_stand/").append(i + 1).append(".png").toString());
			m_Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/idle_stand/").append(i + 1).append(".png").toString());
			m_Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/idle_stand/").append(i + 1).append(".png").toString());
			m_Textures[3][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/red/idle_stand/").append(i + 1).append(".png").toString());
			m_Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/idle_stand/").append(i + 1).append(".png").toString());
		}

		m_WalkTextures = new CGTexture[5][13];
		for (int i = 0; i < 5; i++)
			m_WalkTextures[i] = new CGTexture[13];

		for (int i = 0; i < 13; i++) {
			m_WalkTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/walk/").append(i + 1).append(".png")
							.toString());
			m_WalkTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/walk/").append(i + 1).append(".png")
							.toString());
			m_WalkTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/walk/").append(i + 1).append(".png")
							.toString());
			m_WalkTextures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/walk/").append(i + 1)
							.append(".png").toString());
			m_WalkTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/walk/").append(i + 1).append(".png")
							.toString());
		}

		m_PrepareTextures = new CGTexture[5][14];
		for (int i = 0; i < 5; i++)
			m_PrepareTextures[i] = new CGTexture[14];

		for (int i = 0; i < 14; i++) {
			m_PrepareTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/prepare/").append(i + 1).append(".png")
							.toString());
			m_PrepareTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/prepare/").append(i + 1).append(".png")
							.toString());
			m_PrepareTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/prepare/").append(i + 1).append(".png")
							.toString());
			m_PrepareTextures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/prepare/").append(i + 1)
							.append(".png").toString());
			m_PrepareTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/prepare/").append(i + 1).append(".png")
							.toString());
		}

		m_JumpTextures = new CGTexture[5][14];
		for (int i = 0; i < 5; i++)
			m_JumpTextures[i] = new CGTexture[14];

		for (int i = 0; i < 14; i++) {
			m_JumpTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/idle_jump/").append(i + 1).append(".png")
							.toString());
			m_JumpTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/idle_jump/").append(i + 1).append(".png")
							.toString());
			m_JumpTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/idle_jump/").append(i + 1).append(".png")
							.toString());
			m_JumpTextures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/idle_jump/").append(i + 1)
							.append(".png").toString());
			m_JumpTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/idle_jump/").append(i + 1).append(".png")
							.toString());
		}

		m_FlyTextures = new CGTexture[5][10];
		for (int i = 0; i < 5; i++)
			m_FlyTextures[i] = new CGTexture[10];

		for (int i = 0; i < 10; i++) {
			m_FlyTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fly/").append(i + 1).append(".png")
							.toString());
			m_FlyTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/fly/").append(i + 1).append(".png")
							.toString());
			m_FlyTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/fly/").append(i + 1).append(".png")
							.toString());
			m_FlyTextures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/fly/").append(i + 1)
							.append(".png").toString());
			m_FlyTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/fly/").append(i + 1).append(".png")
							.toString());
		}

		m_FastFlyTextures = new CGTexture[5][10];
		for (int i = 0; i < 5; i++)
			m_FastFlyTextures[i] = new CGTexture[10];

		for (int i = 0; i < 10; i++) {
			m_FastFlyTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fly_fast/").append(i + 1).append(".png")
							.toString());
			m_FastFlyTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/fly_fast/").append(i + 1).append(".png")
							.toString());
			m_FastFlyTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/fly_fast/").append(i + 1).append(".png")
							.toString());
			m_FastFlyTextures[3][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/red/fly_fast/").append(i + 1).append(".png")
							.toString());
			m_FastFlyTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/fly_fast/").append(i + 1).append(".png")
							.toString());
		}

		m_UpFlyTextures = new CGTexture[5][7];
		for (int i = 0; i < 5; i++)
			m_UpFlyTextures[i] = new CGTexture[7];

		for (int i = 0; i < 7; i++) {
			m_UpFlyTextures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fly_up/").append(i + 1).append(".png")
							.toString());
			m_UpFlyTextures[1][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/green/fly_up/").append(i + 1).append(".png")
							.toString());
			m_UpFlyTextures[2][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/purple/fly_up/").append(i + 1).append(".png")
							.toString());
			m_UpFlyTextures[3][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/red/fly_up/").append(i + 1).append(".png")
							.toString());
			m_UpFlyTextures[4][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/yellow/fly_up/").append(i + 1).append(".png")
							.toString());
		}

		m_Land1Textures = new CGTexture[5][5];
		for (int i = 0; i < 5; i++)
			m_Land1Textures[i] = new CGTexture[5];

		for (int i = 0; i < 5; i++) {
			m_Land1Textures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fall_1/").append(i + 1).append(".png")
							.toString());
			m_Land1Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/fall_1/").append(i + 1).append(".png").toString());
			m_Land1Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/fall_1/").append(i + 1).append(".png").toString());
			m_Land1Textures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/fall_1/").append(i + 1)
							.append(".png").toString());
			m_Land1Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/fall_1/").append(i + 1).append(".png").toString());
		}

		m_Land2Textures = new CGTexture[5][4];
		for (int i = 0; i < 5; i++)
			m_Land2Textures[i] = new CGTexture[4];

		for (int i = 0; i < 4; i++) {
			m_Land2Textures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fall_2/").append(i + 1).append(".png")
							.toString());
			m_Land2Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/fall_2/").append(i + 1).append(".png").toString());
			m_Land2Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/fall_2/").append(i + 1).append(".png").toString());
			m_Land2Textures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/fall_2/").append(i + 1)
							.append(".png").toString());
			m_Land2Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/fall_2/").append(i + 1).append(".png").toString());
		}

		m_Land3Textures = new CGTexture[5][4];
		for (int i = 0; i < 5; i++)
			m_Land3Textures[i] = new CGTexture[4];

		for (int i = 0; i < 4; i++) {
			m_Land3Textures[0][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/blue/fall_3/").append(i + 1).append(".png")
							.toString());
			m_Land3Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/fall_3/").append(i + 1).append(".png").toString());
			m_Land3Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/fall_3/").append(i + 1).append(".png").toString());
			m_Land3Textures[3][i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/characters/red/fall_3/").append(i + 1)
							.append(".png").toString());
			m_Land3Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/fall_3/").append(i + 1).append(".png").toString());
		}

		m_Result1Textures = new CGTexture[5][15];
		for (int i = 0; i < 5; i++)
			m_Result1Textures[i] = new CGTexture[15];

		for (int i = 0; i < 15; i++) {
			m_Result1Textures[0][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/blue/result_1/").append(i + 1).append(".png").toString());
			m_Result1Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/result_1/").append(i + 1).append(".png").toString());
			m_Result1Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/result_1/").append(i + 1).append(".png").toString());
			m_Result1Textures[3][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/red/result_1/").append(i + 1).append(".png")
							.toString());
			m_Result1Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/result_1/").append(i + 1).append(".png").toString());
		}

		m_Result2Textures = new CGTexture[5][13];
		for (int i = 0; i < 5; i++)
			m_Result2Textures[i] = new CGTexture[13];

		for (int i = 0; i < 13; i++) {
			m_Result2Textures[0][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/blue/result_2/").append(i + 1).append(".png").toString());
			m_Result2Textures[1][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/green/result_2/").append(i + 1).append(".png").toString());
			m_Result2Textures[2][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/purple/result_2/").append(i + 1).append(".png").toString());
			m_Result2Textures[3][i] = TextureManager.CreateTexture(
					(new StringBuilder()).append("/gameplay/characters/red/result_2/").append(i + 1).append(".png")
							.toString());
			m_Result2Textures[4][i] = TextureManager.CreateTexture((new StringBuilder())
					.append("/gameplay/characters/yellow/result_2/").append(i + 1).append(".png").toString());
		}

		m_Ball1Textures = new CGTexture[5][8];
		for (int i = 0; i < 5; i++)
			m_Ball1Textures[i] = new CGTexture[8];

		// Each ball type has a single image, and it is loaded into all eight frame slots, so any
		// frame index draws the same picture; Render_Flight uses frame 0.
		for (int i = 0; i < 8; i++) {
			m_Ball1Textures[0][i] = TextureManager.CreateTexture("/gameplay/characters/blue/ball1.png");
			m_Ball1Textures[1][i] = TextureManager.CreateTexture("/gameplay/characters/green/ball1.png");
			m_Ball1Textures[2][i] = TextureManager.CreateTexture("/gameplay/characters/purple/ball1.png");
			m_Ball1Textures[3][i] = TextureManager.CreateTexture("/gameplay/characters/red/ball1.png");
			m_Ball1Textures[4][i] = TextureManager.CreateTexture("/gameplay/characters/yellow/ball1.png");
		}

		m_Ball2Textures = new CGTexture[5][8];
		for (int i = 0; i < 5; i++)
			m_Ball2Textures[i] = new CGTexture[8];

		for (int i = 0; i < 8; i++) {
			m_Ball2Textures[0][i] = TextureManager.CreateTexture("/gameplay/characters/blue/ball2.png");
			m_Ball2Textures[1][i] = TextureManager.CreateTexture("/gameplay/characters/green/ball2.png");
			m_Ball2Textures[2][i] = TextureManager.CreateTexture("/gameplay/characters/purple/ball2.png");
			m_Ball2Textures[3][i] = TextureManager.CreateTexture("/gameplay/characters/red/ball2.png");
			m_Ball2Textures[4][i] = TextureManager.CreateTexture("/gameplay/characters/yellow/ball2.png");
		}

		m_Thunder = new CGTexture[3];
		for (int i = 0; i < m_Thunder.length; i++)
			m_Thunder[i] = TextureManager
					.CreateFilteredTexture((new StringBuilder()).append("/gameplay/Items/thunder/").append(i + 1)
							.append(".png").toString());

		m_Stars = new CGTexture[8];
		for (int i = 0; i < m_Stars.length; i++)
			m_Stars[i] = TextureManager.CreateFilteredTexture(
					(new StringBuilder()).append("/gameplay/Items/star/").append(i + 1).append(".png").toString());

		m_Bling = new CGTexture[6];
		for (int i = 0; i < m_Bling.length; i++)
			m_Bling[i] = TextureManager.CreateFilteredTexture(
					(new StringBuilder()).append("/gameplay/Items/bling/").append(i + 1).append(".png").toString());

		m_Blast = new CGTexture[8];
		for (int i = 0; i < m_Blast.length; i++)
			m_Blast[i] = TextureManager.CreateFilteredTexture(
					(new StringBuilder()).append("/gameplay/Items/blast/").append(i + 1).append(".png").toString());

		m_AirMovement = new CGTexture[3];
		for (int i = 0; i < m_AirMovement.length; i++)
			m_AirMovement[i] = TextureManager
					.CreateFilteredTexture((new StringBuilder()).append("/gameplay/Items/air_").append(i + 1)
							.append(".png").toString());

		// Index 0 is the gauge background and index 1 is the fill bar; RenderControl draws only
		// index 1 of m_CannonAngle, so index 0 of that array stays null.
		m_CannonPower = new CGTexture[2];
		m_CannonPower[0] = TextureManager.CreateFilteredTexture("/gameplay/Items/marker_bg.png");
		m_CannonPower[1] = TextureManager.CreateFilteredTexture("/gameplay/Items/marker_bar.png");
		m_CannonAngle = new CGTexture[2];
		m_CannonAngle[1] = TextureManager.CreateTexture("/gameplay/Items/marker.png");
		m_DinoScore = TextureManager.CreateTexture("/gameplay/score_bg.png");
		m_Shadow = TextureManager.CreateTexture("/gameplay/shadow.png");
		m_Alien = new CGTexture[2];
		m_Alien[0] = TextureManager.CreateFilteredTexture("/gameplay/Items/alien.png");
		m_Alien[1] = TextureManager.CreateFilteredTexture("/gameplay/Items/alien_1.png");
		// The six marker icons pair by index with the six arrClosestObjects slots that
		// RenderClosestObjects draws.
		m_arrClosestObjects = new CGTexture[6];
		for (int i = 0; i < m_arrClosestObjects.length; i++)
			m_arrClosestObjects[i] = TextureManager
					.CreateTexture((new StringBuilder()).append("/gameplay/Items/item_info_").append(i + 1).append(".png")
							.toString());

		for (int i = 0; i < arrClosestObjects.length; i++)
			arrClosestObjects[i] = new GameObject();

	}

	/**
	 * Sets per-instance defaults only. Both force vectors are created in Init, so Init must run
	 * before any flight or force method touches them.
	 */
	public Character() {
		m_fDefaultY = eDefaultY;
		m_nState = eState_Stand;
		m_nStateTime = 0;
		m_nFrameNr = 0;
		m_nStarFrameNr = 0;
		m_bFalling = false;
		m_bExternalPower = false;
		m_fExternalPowerState = 1.0F;
		m_bExtEnable = true;
		m_nFlight = 0;
		m_nStartIdleFrame = 0;
		m_bBirdMove = false;
		m_nBirdPull = 0;
		m_nThunderTime = 0;
		m_nStarTime = 0;
		arrBlink = new Vector<ParticleAnim>();
		arrBlast = new Vector<ParticleAnim>();
		airFrame = 0F;
		flyUpFrame = 0F;
		thunderFrame = 0F;
		starFrame = 0F;
		countDino500 = 0;
		countDino1000 = 0;
		touchState = false;
	}

	/**
	 * Queues a bling effect at a world position. With six bling frames at 50 ms each, Update drops
	 * it after 300 ms.
	 */
	public void AddBlink(float x, float y) {
		ParticleAnim anim = new ParticleAnim();
		anim.x = x;
		anim.y = y;
		anim.frame = 0;
		anim.time = 0;
		arrBlink.add(anim);
	}

	/**
	 * Queues a blast effect at a world position. With eight frames at 50 ms each, it lasts 400 ms.
	 */
	public void AddBlast(float x, float y) {
		ParticleAnim anim = new ParticleAnim();
		anim.x = x;
		anim.y = y;
		anim.frame = 0;
		anim.time = 0;
		arrBlast.add(anim);
	}

	/**
	 * Resets the state timer only on a real change, so calling this every frame does not restart
	 * the animation.
	 */
	public void SetFlyState_Normal() {
		if (m_nFlyState != eFlyState_Normal) {
			m_nFlyState = eFlyState_Normal;
			m_nFlyStateTime = 0;
		}
	}

	/**
	 * The timer reset matters because Render_Flight returns to normal flight once m_nFlyStateTime
	 * passes eRocketActionTime. A repeated call while already fast does not extend the effect.
	 */
	public void SetFlyState_Fast() {
		if (m_nFlyState != eFlyState_Fast) {
			m_nFlyState = eFlyState_Fast;
			m_nFlyStateTime = 0;
		}
	}

	/**
	 * Ignored while the bird carries the character and during fast flight. The timer is not reset
	 * because the up animation advances through flyUpFrame.
	 */
	public void SetFlyState_Up() {
		if (m_nFlyState != eFlyState_Up && !m_bBirdMove && m_nFlyState != eFlyState_Fast)
			m_nFlyState = eFlyState_Up;
	}

	/**
	 * Binds the colour index (0 to 4) and resets per-round state. It also resets the static
	 * catapult and alien fields that all characters share, so calling it for any character clears
	 * the aim and the UFO. m_fAlienY of -600 places the alien above the character, out of view.
	 * Both particle lists are replaced with empty ones, and the 500/1000 counters restart.
	 */
	public void Init(int nIndex) {
		m_nCharacterIndex = nIndex;
		m_CurrentForceVector = new VectorF2();
		m_ExtForceVector = new VectorF2();
		m_nCurrentType = eType_Normal;
		m_bBirdMove = false;
		m_nBirdPull = 0;
		m_bHitAction = false;
		m_bIsCannonPowerSet = false;
		m_fCannonPower = 0.0F;
		m_fCannonPowerDest = 0.0F;
		m_bIsCannonAngleSet = false;
		m_fCannonAngle = 0.0F;
		m_fCannonAngleDest = 0.0F;
		m_bAlienActive = false;
		m_bAlienText = false;
		m_nAlienTime = 0;
		m_nAlienDelay = 0;
		m_fAlienY = -600F;
		m_fAlienAngle = 0.0F;
		m_bControlsVisible = true;
		if (arrBlink != null) {
			arrBlink.removeAllElements();
			arrBlink = null;
		}
		if (arrBlast != null) {
			arrBlast.removeAllElements();
			arrBlast = null;
		}
		arrBlink = new Vector<ParticleAnim>();
		arrBlast = new Vector<ParticleAnim>();
		countDino500 = 0;
		countDino1000 = 0;
	}

	/**
	 * Distance is measured in units of 100 world units past the start mark. For example, x = 1230
	 * gives (1230 - 230) / 100 = 10. It is 0 until SetState_Flight sets m_nFlight, and it is never
	 * negative.
	 */
	public float GetResult() {
		float fR = (m_fPositionX - eReadyToStartPosPos) / 100F;
		if (m_nFlight == 0)
			fR = 0.0F;
		return Math.max(fR, 0.0F);
	}

	/**
	 * The push goes into the external force, which Update_Flight scales by frame time, applies
	 * once and then clears. Each call also cuts downward speed by 3% (y grows downward) and adds a
	 * small upward push. For example, power 500 adds 500 to x and -5 to y.
	 */
	public void AddPower(float power) {
		m_ExtForceVector.x += power;
		if (m_CurrentForceVector.y > 0.0F)
			m_CurrentForceVector.y *= 0.97F;
		m_ExtForceVector.y -= 0.01F * power;
	}

	/**
	 * Forces add up until the next flight step, but the gravity and air-resistance multipliers
	 * apply to that step only; Update_Flight sets both back to 1.
	 */
	public void SetExtForce(float x, float y, float fGravity, float fAirResistance) {
		m_ExtForceVector.x += x;
		m_ExtForceVector.y += y;
		m_fExtGravity = fGravity;
		m_fExtAirResistance = fAirResistance;
	}

	/**
	 * Stops all motion and pulls the position toward (x, y) by a share that grows with pull time:
	 * m_nBirdPull / 250. After 100 ms the character moves 40% of the remaining gap per call, and
	 * from 250 ms on it snaps to the target. It uses the global frame delta, and only Init and the
	 * constructor reset m_nBirdPull.
	 */
	public void SetBirdPosition(float x, float y) {
		m_fExtGravity = 0.0F;
		m_fExtAirResistance = 0.0F;
		m_CurrentForceVector.x = 0.0F;
		m_CurrentForceVector.y = 0.0F;
		m_ExtForceVector.x = 0.0F;
		m_ExtForceVector.y = 0.0F;
		m_nBirdPull += ApplicationData.m_deltaTime;
		float power = m_nBirdPull / 250F;
		if (power >= 1.0F) {
			m_fPositionX = x;
			m_fPositionY = y;
		} else {
			float disX = (x - m_fPositionX) * power;
			float disY = (y - m_fPositionY) * power;
			m_fPositionX += disX;
			m_fPositionY += disY;
		}
	}

	private float GetDistance(float a, float b) {
		return Math.abs(b - a);
	}

	public void Start() {
		SetState_Stand();
	}

	public int GetState() {
		return m_nState;
	}

	public int GetStateTime() {
		return m_nStateTime;
	}

	/**
	 * Places each colour in the line-up at x = 48 + (4 - index) * 96 / 2.5. Index 4 stands at 48
	 * and index 0 at 201.6. The random idle start frame keeps the characters from animating in
	 * step. Setting m_nFlight to 0 makes GetResult return 0 again.
	 */
	public void SetState_Stand() {
		m_nState = eState_Stand;
		m_nStateTime = 0;
		m_nStartIdleFrame = RandSync.nextInt(m_Textures[m_nCharacterIndex].length);
		m_bExtEnable = true;
		m_nCurrentType = eType_Normal;
		m_fPositionX = 48F + ((4 - m_nCharacterIndex) * 96) / 2.5F;
		m_fPositionY = m_fDefaultY;
		m_fAngle = 0.0F;
		m_nFrameNr = RandSync.nextInt(m_Textures[m_nCharacterIndex].length);
		m_nShotTime = 0;
		m_nFlight = 0;
		m_nLastHitTime = 0;
	}

	/**
	 * The frame advances every 50 ms from the random start and wraps over the eight idle frames.
	 * For example, a start of 5 after 200 ms gives 5 + 4 = 9, and 9 % 8 = 1.
	 */
	public void Update_Stand(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStartIdleFrame + m_nStateTime / 50;
		m_nFrameNr %= m_Textures[m_nCharacterIndex].length;
	}

	public void Render_Stand() {
		CGEngineRenderer.RenderCharacter(this, m_Textures[m_nCharacterIndex][m_nFrameNr]);
	}

	public void SetState_MoveToStartPosition() {
		m_nState = eState_MoveToStartPosition;
		m_nStateTime = 0;
		m_nFrameNr = 0;
	}

	/**
	 * Walks right at 200 units per second. The clamp leaves x exactly on eReadyToStartPosPos,
	 * which Render_Land1 and Render_Land3 compare for equality.
	 */
	public void Update_MoveToStartPosition(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		m_nFrameNr %= m_WalkTextures[m_nCharacterIndex].length;
		m_fPositionX += (200F * nDeltaTimeInMs) / 1000F;
		if (m_fPositionX >= eReadyToStartPosPos) {
			m_fPositionX = eReadyToStartPosPos;
			SetState_ReadyToStart();
		}
	}

	public void Render_MoveToStartPosition() {
		CGEngineRenderer.RenderCharacter(this, m_WalkTextures[m_nCharacterIndex][m_nFrameNr]);
	}

	/**
	 * The jump tutorial appears only for the first three arrivals; the counter lives in tutorial
	 * slot 0 of CGUserCareer.
	 */
	public void SetState_ReadyToStart() {
		m_nState = eState_ReadyToStart;
		m_nStateTime = 0;
		m_nFrameNr = 0;
		m_fPositionX = eReadyToStartPosPos;
		if (CGUserCareer.m_nTutorialCounter[0] < 3) {
			UIScreen.GetCurrentScreen().onExternalMethod(HudScreen.eTutorial_Jump);
			CGUserCareer.m_nTutorialCounter[0]++;
		}
	}

	/**
	 * Loops the idle frames from frame 0 instead of from the random start used in the line-up.
	 */
	public void Update_ReadyToStart(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		m_nFrameNr %= m_Textures[m_nCharacterIndex].length;
	}

	public void Render_ReadyToStart() {
		CGEngineRenderer.RenderCharacter(this, m_Textures[m_nCharacterIndex][m_nFrameNr]);
	}

	public void SetState_BeforeJump() {
		m_nState = eState_BeforeJump;
		m_nStateTime = 0;
		m_nFrameNr = 0;
		m_fPositionX = eReadyToStartPosPos;
	}

	/**
	 * Plays the 14 prepare frames once (700 ms), then starts the jump and hides the static
	 * catapult controls, so RenderControl stops drawing them.
	 */
	public void Update_BeforeJump(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		if (m_nFrameNr >= m_PrepareTextures[m_nCharacterIndex].length) {
			m_nFrameNr = m_PrepareTextures[m_nCharacterIndex].length - 1;
			SetState_Jump();
			m_bControlsVisible = false;
		}
	}

	public void Render_BeforeJump() {
		CGEngineRenderer.RenderCharacter(this, m_PrepareTextures[m_nCharacterIndex][m_nFrameNr]);
	}

	/**
	 * Clearing m_bFalling lets Update_Jump detect the top of the arc again.
	 */
	public void SetState_Jump() {
		m_nState = eState_Jump;
		m_nStateTime = 0;
		m_nFrameNr = 0;
		m_bFalling = false;
		m_fPositionX = eReadyToStartPosPos;
		CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
	}

	/**
	 * The height comes from the elapsed state time rather than from stepped velocity, so frame
	 * rate does not change the arc. Falling is detected when the new y is larger than the last
	 * one, since y grows downward.
	 */
	public void Update_Jump(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		m_nFrameNr %= m_JumpTextures[m_nCharacterIndex].length;
		float g = CGPhysicsParams.eJumpDefaultG;
		float t = m_nStateTime / 1000F;
		// ballistic jump height: y0 - (v*t - g*t^2/2)
		float fPosY = m_fDefaultY - (CGPhysicsParams.eJumpDefaultVelocity * t - g * t * t / 2.0F);
		if (fPosY > m_fPositionY)
			m_bFalling = true;
		m_fPositionY = fPosY;
		// Each falling frame at or below the y = 300 line fires the catapult. If the top of the
		// arc never rises above 300, the launch happens on the first falling frame. Dropping below
		// the standing line without a launch goes to Land3.
		if (m_bFalling) {
			if (m_fPositionY >= ePerfectHitY)
				ShootAction();
			if (m_fPositionY > m_fDefaultY) {
				CGSoundSystem.Play(CGSoundSystemEnums.eGround2, false);
				SetState_Land3();
			}
		}
	}

	public void Render_Jump() {
		CGEngineRenderer.RenderCharacter(this, m_JumpTextures[m_nCharacterIndex][m_nFrameNr]);
	}

	/**
	 * Catapult animation clock shared by all characters. UpdateCannon adds five times the frame
	 * delta, and one frame spans 400 clock units, so each frame lasts 80 ms of real time and the
	 * 14 idle frames take 1120 ms.
	 */
	private static float m_fCatapultAnim = 0.0F;
	private static int m_nCatapultAminTime = 0;
	private static int m_nCatapultFrame = 0;
	private static float m_fCatapultAnimSpeed = 400F;

	/**
	 * The rank factor (1.0 to 1.6) scales both the launch and the later boost thrust, through the
	 * static m_fRankPower. Speed is (rank * power / 2 + 1) * eStartPowerX. m_fCannonAngle is a 0
	 * to 1 share of 85 degrees turned into radians. For example, angle 0.5, power 1 and rank below
	 * 3 give 1.5 * eStartPowerX at 42.5 degrees, with y negated so the shot goes up. The vector is
	 * left in the shared g_Vector1 for SetState_Flight to copy at once.
	 */
	public void HitAction() {
		m_fRankPower = 1.0F;
		if (CGUserCareer.m_nRank >= 10)
			m_fRankPower = 1.6F;
		else if (CGUserCareer.m_nRank >= 8)
			m_fRankPower = 1.4F;
		else if (CGUserCareer.m_nRank >= 7)
			m_fRankPower = 1.3F;
		else if (CGUserCareer.m_nRank >= 5)
			m_fRankPower = 1.2F;
		else if (CGUserCareer.m_nRank >= 3)
			m_fRankPower = 1.1F;
		float cannonPower = (m_fRankPower * m_fCannonPower / 2.0F + 1.0F) * CGPhysicsParams.eStartPowerX;
		float angle = 1.570796F * (m_fMaxCannonAngle / 90F);
		VectorF2.g_Vector1.x = (float) Math.cos(m_fCannonAngle * angle) * cannonPower;
		VectorF2.g_Vector1.y = -(float) Math.sin(m_fCannonAngle * angle) * cannonPower;
		float perfectAngle = m_fCannonAngle * m_fMaxCannonAngle;
		// A perfect launch needs an angle strictly between 40 and 50 degrees and power above 0.8.
		if (perfectAngle > 40F && perfectAngle < 50F && m_fCannonPower > 0.8F) {
			CGAchievements.AddTaskValue(CGAchievements.eFirstPerfectLaunch, 1.0F);
			CGAchievements.AddTaskValue(CGAchievements.eDo10PerfectLaunch, 1.0F);
			CGAchievements.AddTaskValue(CGAchievements.eDo50PerfectLaunch, 1.0F);
			CGMissions.AddTaskValue(CGMissions.eDoNPerfectLaunch, 1.0F);
		}
		SetState_Flight();
		CGAchievements.AddTaskValue(CGAchievements.eLaunchDino50, 1.0F);
		CGAchievements.AddTaskValue(CGAchievements.eLaunchDino200, 1.0F);
		CGAchievements.AddTaskValue(CGAchievements.eLaunchDino500, 1.0F);
		CGSoundSystem.Play(CGSoundSystemEnums.eCannonHit, false);
	}

	/**
	 * Reached only when a landing ends exactly on the start mark; it walks the character to its
	 * result spot first.
	 */
	public void SetState_MoveToResult() {
		m_nState = eState_MoveToResult;
		m_nStateTime = 0;
		m_nFrameNr = 0;
		m_fPositionY = m_fDefaultY;
	}

	/**
	 * Stops at 230 + 115 + index * 96, so the colours spread out: index 0 stops at 345 and index 4
	 * at 729.
	 */
	public void Update_MoveToResult(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		m_nFrameNr %= m_WalkTextures[m_nCharacterIndex].length;
		m_fPositionX += (200F * nDeltaTimeInMs) / 1000F;
		float fMax = 115F + m_nCharacterIndex * 96F;
		if (m_fPositionX >= eReadyToStartPosPos + fMax) {
			m_fPositionX = eReadyToStartPosPos + fMax;
			SetState_Result1();
		}
	}

	public void Render_MoveToResult() {
		CGEngineRenderer.RenderCharacter(this, m_WalkTextures[m_nCharacterIndex][m_nFrameNr]);
	}

	/**
	 * Copies the launch vector from g_Vector1, so it must follow HitAction with nothing reusing
	 * that vector in between. Setting m_nFlight to 1 lets GetResult count distance. The fly
	 * tutorial uses tutorial slot 2, and only the first three times.
	 */
	public void SetState_Flight() {
		m_nState = eState_Flight;
		m_nStateTime = 0;
		m_nFlyState = eFlyState_Normal;
		m_nFlyStateTime = 0;
		m_nFlight = 1;
		m_CurrentForceVector.x = VectorF2.g_Vector1.x;
		m_CurrentForceVector.y = VectorF2.g_Vector1.y;
		m_fAngle = VectorF2.AngleFromVector(VectorF2.g_Vector1);
		m_ExtForceVector.y = m_ExtForceVector.x = 0.0F;
		m_nCurrentType = eType_Normal;
		m_fExtGravity = 1.0F;
		m_fExtAirResistance = 1.0F;
		m_bExternalPower = false;
		if (CGUserCareer.m_nTutorialCounter[2] < 3) {
			UIScreen.GetCurrentScreen().onExternalMethod(HudScreen.eTutorial_Fly);
			CGUserCareer.m_nTutorialCounter[2]++;
		}
	}

	/**
	 * Replaces velocity outright and clears pending forces. It also re-enables the boost, which a
	 * weak ground bounce may have turned off.
	 */
	public void TrampolineAction(float dx, float dy) {
		m_CurrentForceVector.x = dx;
		m_CurrentForceVector.y = dy;
		m_ExtForceVector.y = m_ExtForceVector.x = 0.0F;
		m_fExtGravity = 1.0F;
		m_fExtAirResistance = 1.0F;
		m_bExternalPower = false;
		m_bExtEnable = true;
		CGSoundSystem.Play(CGSoundSystemEnums.eTrampoline, false);
	}

	/**
	 * Milliseconds of flight not yet counted toward the air-time achievements.
	 */
	int second;

	public void Update_Flight(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFlyStateTime += nDeltaTimeInMs;
		// Every full second adds 60 / 3600 minutes to the three air-time tasks. Subtracting 1000
		// instead of zeroing keeps the leftover milliseconds.
		second += (float) nDeltaTimeInMs;
		if (second >= 1000) {
			// one second of flight counted in minutes
			float m = 60F / 3600F;
			CGAchievements.AddTaskValue(CGAchievements.eSpend10MinutesInAir, m);
			CGAchievements.AddTaskValue(CGAchievements.eSpend20MinutesInAir, m);
			CGAchievements.AddTaskValue(CGAchievements.eSpend60MinutesInAir, m);
			second -= 1000;
		}
		// While the bird carries the character, no physics runs here; SetBirdPosition moves it,
		// and only the boost meter recharges.
		if (m_bBirdMove) {
			m_fExternalPowerState += (float) nDeltaTimeInMs / CGPhysicsParams.eExternalPowerLoad;
			if (m_fExternalPowerState > 1.0F)
				m_fExternalPowerState = 1.0F;
		} else {
			// Drag takes v * resistance * 0.001 * dt from each axis, so it grows with speed; ball
			// types scale the resistance by their own factors.
			float fDeltaTime = nDeltaTimeInMs / 1000F;
			float fResistance = CGPhysicsParams.eDefaultAirResistance * m_fExtAirResistance;
			if (m_nCurrentType == eType_Ball1)
				fResistance *= CGPhysicsParams.eBall1AirResistanceFactor;
			else if (m_nCurrentType == eType_Ball2)
				fResistance *= CGPhysicsParams.eBall2AirResistanceFactor;
			m_CurrentForceVector.x -= m_CurrentForceVector.x * fResistance * 0.001F * fDeltaTime;
			m_CurrentForceVector.y -= m_CurrentForceVector.y * fResistance * 0.001F * fDeltaTime;
			m_CurrentForceVector.y += CGPhysicsParams.eFlightDefaultG * fDeltaTime * m_fExtGravity;
			// The boost meter drains across eExternalPowerTime ms while held and refills across
			// eExternalPowerLoad ms otherwise, always within 0 to 1.
			if (m_bExternalPower) {
				m_fExternalPowerState -= (float) nDeltaTimeInMs / CGPhysicsParams.eExternalPowerTime;
				if (m_fExternalPowerState < 0.0F)
					m_fExternalPowerState = 0.0F;
			} else {
				m_fExternalPowerState += (float) nDeltaTimeInMs / CGPhysicsParams.eExternalPowerLoad;
				if (m_fExternalPowerState > 1.0F)
					m_fExternalPowerState = 1.0F;
			}
			if (m_bExternalPower && m_fExternalPowerState > 0.0F) {
				// Turns the velocity by -100 degrees per second (-1.6 degrees at 16 ms). It turns
				// only while the current angle is under 120, or would still exceed 300 after the
				// turn, so the heading stays inside that band.
				float addAngle = (-nDeltaTimeInMs / 1000F) * 100F;
				VectorF2.g_Vector1.x = m_CurrentForceVector.x;
				VectorF2.g_Vector1.y = m_CurrentForceVector.y;
				float currAngle = VectorF2.AngleFromVector(VectorF2.g_Vector1);
				if (currAngle + addAngle > 300F || currAngle < 120F) {
					VectorF2.VectorFromAngle(VectorF2.g_Vector1, addAngle, VectorF2.g_Vector2);
					m_CurrentForceVector.x = VectorF2.g_Vector2.x;
					m_CurrentForceVector.y = VectorF2.g_Vector2.y;
				}
				// h rises with distance (result / 5000) and with height ((400 - y) / 10000), and
				// thrust scales by 1 - h. For example, a result of 1000 at y = -2600 gives 0.2 +
				// 0.3 = 0.5, which halves the thrust; at h = 1 thrust is zero.
				float d = GetResult() / 5000F;
				float h = d + (400F - m_fPositionY) / 10000F;
				if (h > 1.0F)
					h = 1.0F;
				// Thrust grows as the meter empties: a full meter gives 1.0 squared, which is 1,
				// and an empty one gives 1.6 squared, which is 2.56.
				float p = 1.6F - (.6F * m_fExternalPowerState);
				p *= p;
				if (m_CurrentForceVector.y > 0.0F)
					m_CurrentForceVector.y -= m_CurrentForceVector.y * 0.9F * fDeltaTime;
				m_CurrentForceVector.x += CGPhysicsParams.eExternalPowerX * fDeltaTime * (1.0F - h) * p * m_fRankPower;
				m_CurrentForceVector.y += CGPhysicsParams.eExternalPowerY * fDeltaTime * (1.0F - h) * p * m_fRankPower;
			} else {
				// Reached when the button is released or the meter is empty. The boost flag is
				// cleared either way, so an empty meter ends the boost even if the button is still
				// held.
				m_bExternalPower = false;
				if (m_nFlyState == eFlyState_Up)
					SetFlyState_Normal();
			}
			// The sprite tilt aims at one third of the travel angle, capped at 20 degrees either
			// side of 0/360. Travel at 45 gives 15, travel at 90 is capped at 20, and travel at
			// 300 gives 360 - 20 = 340. The tilt then eases toward that target.
			VectorF2.g_Vector1.x = m_CurrentForceVector.x;
			VectorF2.g_Vector1.y = m_CurrentForceVector.y;
			float currAngle = VectorF2.AngleFromVector(VectorF2.g_Vector1);
			float destAngle = currAngle;
			if (destAngle >= 0.0F && destAngle < 180F) {
				destAngle /= 3F;
				if (destAngle > 20F)
					destAngle = 20F;
			} else if (destAngle <= 360F && destAngle >= 180F) {
				destAngle = (360F - destAngle) / 3F;
				if (destAngle > 20F)
					destAngle = 20F;
				destAngle = 360F - destAngle;
			}
			m_fAngle = MathExt.LerpAngle(m_fAngle, destAngle, ApplicationData.m_deltaTime * 0.04F);
			// External force is applied once, scaled by frame time, and cleared further down, so
			// AddPower and SetExtForce affect a single step.
			m_CurrentForceVector.x += m_ExtForceVector.x * fDeltaTime;
			m_CurrentForceVector.y += m_ExtForceVector.y * fDeltaTime;
			m_fExtGravity = 1.0F;
			m_fExtAirResistance = 1.0F;
			// Part of falling speed turns into forward speed: f = vy² * dt * 0.001 moves from y to
			// x. For example, vy 500 at 16 ms moves 4. The vy floor of 0 keeps this from pushing
			// the character upward.
			if (m_CurrentForceVector.y > 0.0F) {
				float f = ((m_CurrentForceVector.y * m_CurrentForceVector.y) * fDeltaTime * 0.001F);
				m_CurrentForceVector.x += f;
				m_CurrentForceVector.y -= f;
				if (m_CurrentForceVector.y <= 0.0F)
					m_CurrentForceVector.y = 0.0F;
			}
			// Caps each axis at its maximum speed, keeping the sign.
			if (Math.abs(m_CurrentForceVector.y) > CGPhysicsParams.eMaxSpeedY)
				if (m_CurrentForceVector.y > 0.0F)
					m_CurrentForceVector.y = CGPhysicsParams.eMaxSpeedY;
				else
					m_CurrentForceVector.y = -CGPhysicsParams.eMaxSpeedY;
			if (Math.abs(m_CurrentForceVector.x) > CGPhysicsParams.eMaxSpeedX)
				if (m_CurrentForceVector.x > 0.0F)
					m_CurrentForceVector.x = CGPhysicsParams.eMaxSpeedX;
				else
					m_CurrentForceVector.x = -CGPhysicsParams.eMaxSpeedX;
			// Forward speed turns into lift: f = vx² * dt * 0.0001 is taken from x and also from
			// y, which points up. For example, vx 1000 at 16 ms gives 1.6 each.
			if (m_CurrentForceVector.x > 0.0F) {
				float f = ((m_CurrentForceVector.x * m_CurrentForceVector.x) * fDeltaTime * 0.0001F);
				m_CurrentForceVector.y -= f;
				m_CurrentForceVector.x -= f;
				if (m_CurrentForceVector.x <= 0.0F)
					m_CurrentForceVector.x = 0.0F;
			}
			m_ExtForceVector.y = m_ExtForceVector.x = 0.0F;
			m_fPositionX += m_CurrentForceVector.x * fDeltaTime;
			m_fPositionY += m_CurrentForceVector.y * fDeltaTime;
			// Normal flight touches down on the lower flight line at about 427.43, while balls
			// bounce at the standing line of 400.
			float fGroundY = m_fDefaultY;
			if (m_nCurrentType == eType_Normal)
				fGroundY = eDefaultFlyightY;
			if (m_fPositionY > fGroundY)
				if (m_nCurrentType == eType_Normal) {
					m_fPositionY = fGroundY;
					// With no forward speed left, the landing depends on total speed: above 1300
					// gives Land2, above 300 gives Land1, and anything slower gives Land3.
					if (m_CurrentForceVector.x <= 0.0F) {
						if (m_CurrentForceVector.Length() > 1300F) {
							System.out.println("WARIANT1 : LAND 2");
							SetState_Land2();
						} else if (m_CurrentForceVector.Length() > 300F) {
							System.out.println("WARIANT1 : LAND 1");
							SetState_Land1();
						} else {
							System.out.println("WARIANT1 : LAND 3");
							SetState_Land3();
						}
					} else {
						// Shallow impacts bounce and steep ones land. fFriction = |vx / vy| - 0.8,
						// for example vx 800 and vy 400 give 1.2 and bounce, while vx 300 and vy
						// 600 give -0.3 and land. With vy exactly 0, the default 0.6 bounces.
						float fFriction = 0.6F;
						if (m_CurrentForceVector.y != 0.0F) {
							fFriction = Math.abs(m_CurrentForceVector.x / m_CurrentForceVector.y) - 0.8F;
							if (fFriction < 0.0F)
								fFriction = 0.0F;
						}
						if (fFriction > 0.0F) {
							// bounce off the ground
							m_fPositionY -= 1.0F;
							m_CurrentForceVector.y = -CGPhysicsParams.eDefaultGroundFactorY * m_CurrentForceVector.y;
							m_CurrentForceVector.x *= CGPhysicsParams.eDefaultGroundFactorX;
							// The sound and blast play only for fast bounces, and at most once per
							// 400 ms of engine time; the blast is placed at the engine's current
							// character.
							if (m_CurrentForceVector.x > 300F && CGEngine.m_nTime - m_nLastHitTime > 400) {
								m_nLastHitTime = CGEngine.m_nTime;
								CGSoundSystem.Play(CGSoundSystemEnums.eGround3, false);
								AddBlast(CGEngine.GetCurrentCharacter().m_fPositionX,
										CGEngine.GetCurrentCharacter().m_fPositionY);
							}
							// After a weak rebound (upward speed under 200) the boost stays off
							// until a trampoline or a new stand turns it back on.
							if(m_CurrentForceVector.y > -200F) {
								m_bExtEnable = false;
								m_bExternalPower = false;
							}
						} else {
							if (m_CurrentForceVector.Length() > 1300F) {
								System.out.println("WARIANT2 : LAND 2");
								SetState_Land2();
							} else if (m_CurrentForceVector.Length() > 300F) {
								System.out.println("WARIANT2 : LAND 1");
								SetState_Land1();
							} else {
								System.out.println("WARIANT2 : LAND 3");
								SetState_Land3();
							}
						}
					}
				} else if (m_nCurrentType == eType_Ball1) {
					m_nCurrentType = eType_Normal;
					m_fPositionY = fGroundY - 1.0F;
					VectorF2.g_Vector3.x = m_CurrentForceVector.x * CGPhysicsParams.eBall1PowerFactorX;
					VectorF2.g_Vector3.y = CGPhysicsParams.eBall1PowerFactorY * m_CurrentForceVector.y;
					if (VectorF2.g_Vector3.y < CGPhysicsParams.eBall1MaxPowerY)
						VectorF2.g_Vector3.y = CGPhysicsParams.eBall1MaxPowerY;
					float fL = VectorF2.g_Vector3.Length();
					m_CurrentForceVector.x = (VectorF2.g_Vector3.x + .71F * fL) / 2.0F;
					m_CurrentForceVector.y = (VectorF2.g_Vector3.y - .71F * fL) / 2.0F;
					CGSoundSystem.Play(CGSoundSystemEnums.eBall1Ground, false);
				} else if (m_nCurrentType == eType_Ball2) {
					m_nCurrentType = eType_Normal;
					m_fPositionY = fGroundY - 1.0F;
					VectorF2.g_Vector3.x = m_CurrentForceVector.x * CGPhysicsParams.eBall2PowerFactorX;
					VectorF2.g_Vector3.y = CGPhysicsParams.eBall2PowerFactorY * m_CurrentForceVector.y;
					if (VectorF2.g_Vector3.y < CGPhysicsParams.eBall2MaxPowerY)
						VectorF2.g_Vector3.y = CGPhysicsParams.eBall2MaxPowerY;
					float fL = VectorF2.g_Vector3.Length();
					m_CurrentForceVector.x = (VectorF2.g_Vector3.x + .71F * fL) / 2.0F;
					m_CurrentForceVector.y = (VectorF2.g_Vector3.y - .71F * fL) / 2.0F;
					CGSoundSystem.Play(CGSoundSystemEnums.eBall2Ground, false);
				}
		}
	}

	/**
	 * Per-character counts of results reaching 500 and 1000. Init resets them, and the achievement
	 * is reported once a count reaches 5.
	 */
	int countDino500;
	int countDino1000;

	/**
	 * Besides drawing, this advances the flying, thunder and star animations and their timers by
	 * the global frame delta, and it can change the fly state, so it must run every frame during
	 * flight.
	 */
	public void Render_Flight() {
		float fX;
		float fY;
		RenderClosestObjects();
		VectorF2.g_Vector4.x = m_CurrentForceVector.x;
		VectorF2.g_Vector4.y = m_CurrentForceVector.y;
		// Air streak opacity is speed / 1000, capped at 1. Its size grows by |vy| / |vx| / 2, up
		// to 0.5: vx 400 with vy 200 gives 1.25. It is drawn 50 * size behind the direction of
		// travel, and 0.017452778 converts degrees to radians.
		float airAlpha = VectorF2.g_Vector4.Length() / 1000F;
		if (airAlpha > 1.0F)
			airAlpha = 1.0F;
		float airAngle = VectorF2.AngleFromVector(VectorF2.g_Vector4);
		VectorF2.VectorFromAngle(airAngle, VectorF2.g_Vector4);
		float airSize = 1.0F;
		float absX = Math.abs(m_CurrentForceVector.x);
		float absY = Math.abs(m_CurrentForceVector.y);
		if (absX != 0.0F) {
			float addSize = absY / absX / 2.0F;
			if (addSize > 0.5F)
				addSize = 0.5F;
			airSize += addSize;
		}
		fX = (m_fPositionX - CGEngine.m_fCameraX) - (VectorF2.g_Vector4.x * 50F) * airSize;
		fY = (m_fPositionY - CGEngine.m_fCameraY) - (VectorF2.g_Vector4.y * 50F) * airSize;
		float t = ApplicationData.m_deltaTime / 1000F;
		airFrame += t * 12F;
		while ((int) airFrame >= m_AirMovement.length)
			airFrame -= m_AirMovement.length;
		Graphic2D.DrawRegionAlpha(m_AirMovement[(int) airFrame],
				CGEngine.m_fScreenOffsetX + (fX - (64F * airSize)) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY - (32F * airSize)) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
				CGEngine.m_fScreenOffsetX + (fX + (64F * airSize)) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY + (32F * airSize)) * CGEngine.m_fEngineScale, 1.0F, 1.0F,
				0.017452778F * airAngle, (int) (255F * airAlpha));
		// With the boost disabled, the tilt is forced level, and m_fAngle keeps that value.
		if (!m_bExtEnable)
			m_fAngle = 0.0F;
		m_nFrameNr = 0;
		if (m_nCurrentType == eType_Normal) {
			if (m_nFlyState == eFlyState_Normal) {
				// Flapping speed falls with height: 15 + 25 * (1 - hs) frames per second with hs =
				// (400 - y) / 2000. Near the ground that is about 40 per second, and 2000 units up
				// or higher it is 15.
				float hs = (400F - m_fPositionY) / 2000F;
				if (hs > 1.0F)
					hs = 1.0F;
				int s = (int) (25F * (1.0F - hs)) + 15;
				flyUpFrame += s * t;
				while (flyUpFrame >= m_FlyTextures[m_nCharacterIndex].length)
					flyUpFrame -= m_FlyTextures[m_nCharacterIndex].length;
				CGEngineRenderer.RenderCharacter(this, m_FlyTextures[m_nCharacterIndex][(int) flyUpFrame]);
			} else if (m_nFlyState == eFlyState_Fast) {
				// Fast-flight frames follow the fly-state timer, and normal flight returns once
				// eRocketActionTime ms have passed.
				m_nFrameNr = m_nFlyStateTime / 50;
				m_nFrameNr %= m_FastFlyTextures[m_nCharacterIndex].length;
				CGEngineRenderer.RenderCharacter(this, m_FastFlyTextures[m_nCharacterIndex][m_nFrameNr]);
				if (m_nFlyStateTime > CGPhysicsParams.eRocketActionTime)
					SetFlyState_Normal();
			} else if (m_nFlyState == eFlyState_Up) {
				float hs = (400F - m_fPositionY) / 2000F;
				if (hs > 1.0F)
					hs = 1.0F;
				// The up animation adds up to 20 more frames per second as the boost meter
				// empties.
				int s = (int) (20F * (1.0F - hs)) + 15 + (int) (20F * (1.0F - m_fExternalPowerState));
				flyUpFrame += s * t;
				while (flyUpFrame >= m_UpFlyTextures[m_nCharacterIndex].length)
					flyUpFrame -= m_UpFlyTextures[m_nCharacterIndex].length;
				CGEngineRenderer.RenderCharacter(this, m_UpFlyTextures[m_nCharacterIndex][(int) flyUpFrame]);
			}
			// The thunder overlay runs while its timer is positive; when it runs out, a 600 ms
			// star effect follows.
			if (m_nThunderTime > 0) {
				m_nThunderTime -= ApplicationData.m_deltaTime;
				if (m_nThunderTime <= 0) {
					m_nThunderTime = 0;
					m_nStarTime = 600;
				}
				thunderFrame += 12F * t;
				while ((int) thunderFrame >= m_Thunder.length)
					thunderFrame -= m_Thunder.length;
				CGEngineRenderer.RenderCharacter(this, m_Thunder[(int) thunderFrame]);
			}
			if (m_nStarTime > 0) {
				m_nStarTime -= ApplicationData.m_deltaTime;
				float fStarX = m_fPositionX - CGEngine.m_fCameraX;
				// Stars are drawn as a 100-unit square centred 19.2 units above the character's
				// position.
				float fStarY = (m_fPositionY - CGEngine.m_fCameraY) - 19.2F;
				starFrame += 12F * t;
				while ((int) starFrame >= m_Stars.length)
					starFrame -= m_Stars.length;
				Graphic2D.DrawRegion(m_Stars[(int) starFrame],
						CGEngine.m_fScreenOffsetX + (fStarX - 50F) * CGEngine.m_fEngineScale,
						CGEngine.m_fScreenOffsetY + (fStarY - 50F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
						CGEngine.m_fScreenOffsetX + (fStarX + 50F) * CGEngine.m_fEngineScale,
						CGEngine.m_fScreenOffsetY + (fStarY + 50F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
			}
		} else if (m_nCurrentType == eType_Ball1) {
			// Ball forms draw frame 0, since m_nFrameNr was set to 0 above.
			CGEngineRenderer.RenderCharacter(this, m_Ball1Textures[m_nCharacterIndex][m_nFrameNr]);
		} else if (m_nCurrentType == eType_Ball2) {
			CGEngineRenderer.RenderCharacter(this, m_Ball2Textures[m_nCharacterIndex][m_nFrameNr]);
		}
	}

	/**
	 * Each filled slot's collision radius serves as a distance. Closer objects draw larger and
	 * more opaque, and slots at 1400 or more are hidden. For example, a radius of 500 gives 1 -
	 * 0.25 = 0.75: half-width 96, alpha 191, turned toward the object. Nothing is drawn while the
	 * bird carries the character.
	 */
	public void RenderClosestObjects() {
		if (!m_bBirdMove) {
			for (int i = 0; i < arrClosestObjects.length; i++) {
				if (arrClosestObjects[i].m_fCollisionRadius > 0.0F) {
					float dis = arrClosestObjects[i].m_fCollisionRadius / 2000F;
					if (dis > 1.0F)
						dis = 1.0F;
					dis = 1.0F - dis;
					if (dis > 0.3F) {
						VectorF2.g_Vector1.x = arrClosestObjects[i].m_fX - m_fPositionX;
						VectorF2.g_Vector1.y = arrClosestObjects[i].m_fY - m_fPositionY;
						float angle = 0.017452778F * VectorF2.AngleFromVector(VectorF2.g_Vector1);
						Graphic2D.DrawRegionAlpha(m_arrClosestObjects[i], CGEngine.m_fScreenOffsetX
								+ (m_fPositionX - CGEngine.m_fCameraX - 128F * dis) * CGEngine.m_fEngineScale,
								CGEngine.m_fScreenOffsetY
										+ (m_fPositionY - CGEngine.m_fCameraY - 16F * dis) * CGEngine.m_fEngineScale,
								0.0F, 0.0F, CGEngine.m_fScreenOffsetX
										+ (m_fPositionX - CGEngine.m_fCameraX + 128F * dis) * CGEngine.m_fEngineScale,
								CGEngine.m_fScreenOffsetY
										+ (m_fPositionY - CGEngine.m_fCameraY + 16F * dis) * CGEngine.m_fEngineScale,
								1.0F, 1.0F, angle, (int) (255F * dis));
					}
				}
			}

		}
	}

	/**
	 * Moves back to the standing line (400) from the flight ground line.
	 */
	public void SetState_Land1() {
		m_nState = eState_Land1;
		m_nStateTime = 0;
		m_fAngle = 0.0F;
		m_nFrameNr = 0;
		m_fPositionY = eDefaultY;
		CGSoundSystem.Play(CGSoundSystemEnums.eGround1, false);
	}

	/**
	 * Plays the landing frames once and holds the last one.
	 */
	public void Update_Land1(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		if (m_nFrameNr >= m_Land1Textures[m_nCharacterIndex].length)
			m_nFrameNr = m_Land1Textures[m_nCharacterIndex].length - 1;
	}

	public void Render_Land1() {
		CGEngineRenderer.RenderCharacter(this, m_Land1Textures[m_nCharacterIndex][m_nFrameNr]);
		// The next state is chosen here during rendering, after the last frame or 1500 ms. Exactly
		// on the start mark, the character walks to its result spot; anywhere else, it shows the
		// result where it is.
		if (m_nStateTime > 1500 || m_nFrameNr == m_Land1Textures[m_nCharacterIndex].length - 1) {
			if (m_fPositionX == eReadyToStartPosPos)
				SetState_MoveToResult();
			else
				SetState_Result1();
		}
	}

	/**
	 * Stays on the flight ground line; a hard landing leads to Result2.
	 */
	public void SetState_Land2() {
		m_nState = eState_Land2;
		m_nStateTime = 0;
		m_fAngle = 0.0F;
		m_nFrameNr = 0;
		m_fPositionY = eDefaultFlyightY;
		CGSoundSystem.Play(CGSoundSystemEnums.eGround2, false);
	}

	public void Update_Land2(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		if (m_nFrameNr >= m_Land2Textures[m_nCharacterIndex].length)
			m_nFrameNr = m_Land2Textures[m_nCharacterIndex].length - 1;
	}

	public void Render_Land2() {
		CGEngineRenderer.RenderCharacter(this, m_Land2Textures[m_nCharacterIndex][m_nFrameNr]);
		if (m_nStateTime > 1500 || m_nFrameNr == m_Land2Textures[m_nCharacterIndex].length - 1)
			SetState_Result2();
	}

	/**
	 * Switches straight to Result1 within the same call, so the result shows without the Land3
	 * animation.
	 */
	public void SetState_Land3() {
		m_nState = eState_Land3;
		m_nStateTime = 0;
		m_fAngle = 0.0F;
		m_nFrameNr = 0;
		m_fPositionY = eDefaultY;
		SetState_Result1();
	}

	public void Update_Land3(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		if (m_nFrameNr >= m_Land3Textures[m_nCharacterIndex].length)
			m_nFrameNr = m_Land3Textures[m_nCharacterIndex].length - 1;
	}

	/**
	 * Same hand-off rule as Land1 once the animation ends or 1500 ms pass.
	 */
	public void Render_Land3() {
		CGEngineRenderer.RenderCharacter(this, m_Land3Textures[m_nCharacterIndex][m_nFrameNr]);
		if (m_nStateTime > 1500 || m_nFrameNr == m_Land3Textures[m_nCharacterIndex].length - 1) {
			if (m_fPositionX == eReadyToStartPosPos)
				SetState_MoveToResult();
			else
				SetState_Result1();
		}
	}

	/**
	 * Reports result achievements from the whole-number result. A result under 5 counts as a short
	 * flight. A result of 1200 raises both the 500 and the 1000 counters.
	 */
	public void SetState_Result1() {
		m_nState = eState_Result1;
		m_nStateTime = 0;
		m_fAngle = 0.0F;
		m_nFrameNr = 0;
		m_fPositionY = eDefaultY;
		CGSoundSystem.Play(CGSoundSystemEnums.eResult, false);
		int dis = (int) GetResult();
		if (dis < 5)
			CGAchievements.AddTaskValue(CGAchievements.eFlyLessXMeter, 1.0F);
		if (dis >= 1000) {
			countDino1000++;
			if (countDino1000 >= 5)
				CGAchievements.AddTaskValue(CGAchievements.eReach1000AllDinos, 1.0F);
		}
		if (dis >= 500) {
			countDino500++;
			if (countDino500 >= 5)
				CGAchievements.AddTaskValue(CGAchievements.eReach500AllDinos, 1.0F);
		}
	}

	public void Update_Result1(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		m_nFrameNr %= m_Result1Textures[m_nCharacterIndex].length;
	}

	public void Render_Result1() {
		CGEngineRenderer.RenderCharacter(this, m_Result1Textures[m_nCharacterIndex][m_nFrameNr]);
		// The score plate is centred 67.2 units above the character and shows the whole-number
		// result.
		float fX = m_fPositionX - CGEngine.m_fCameraX;
		float fY = (m_fPositionY - CGEngine.m_fCameraY) - 67.2F;
		Graphic2D.DrawRegion(m_DinoScore,
				CGEngine.m_fScreenOffsetX + (fX - 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY - 25F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
				CGEngine.m_fScreenOffsetX + (fX + 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY + 25F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		ApplicationData.defaultFont.SetSize(30F);
		ApplicationData.defaultFont.SetColorRGBA(1.0F, 1.0F, 1.0F, 1.0F);
		ApplicationData.defaultFont.drawString(
				ApplicationData.defaultFont.encodeDynamicString((new StringBuilder()).append((int) GetResult()).toString()),
				(int) fX, (int) fY, 3);
	}

	/**
	 * Same reporting as Result1, but at the flight ground line and with the star effect drawn.
	 */
	public void SetState_Result2() {
		m_nState = eState_Result2;
		m_nStateTime = 0;
		m_fAngle = 0.0F;
		m_nFrameNr = 0;
		m_fPositionY = eDefaultFlyightY;
		CGSoundSystem.Play(CGSoundSystemEnums.eResult, false);
		int dis = (int) GetResult();
		if (dis < 5)
			CGAchievements.AddTaskValue(CGAchievements.eFlyLessXMeter, 1.0F);
		if (dis >= 1000) {
			countDino1000++;
			if (countDino1000 >= 5)
				CGAchievements.AddTaskValue(CGAchievements.eReach1000AllDinos, 1.0F);
		}
		if (dis >= 500) {
			countDino500++;
			if (countDino500 >= 5)
				CGAchievements.AddTaskValue(CGAchievements.eReach500AllDinos, 1.0F);
		}
	}

	public void Update_Result2(int nDeltaTimeInMs) {
		m_nStateTime += nDeltaTimeInMs;
		m_nFrameNr = m_nStateTime / 50;
		// Stars cycle every 50 ms over all eight frames, while the body animation holds its last
		// frame.
		m_nStarFrameNr = (m_nStateTime / 50) % m_Stars.length;
		if (m_nFrameNr >= m_Result2Textures[m_nCharacterIndex].length)
			m_nFrameNr = m_Result2Textures[m_nCharacterIndex].length - 1;
	}

	public void Render_Result2() {
		CGEngineRenderer.RenderCharacter(this, m_Result2Textures[m_nCharacterIndex][m_nFrameNr]);
		float fX = m_fPositionX - CGEngine.m_fCameraX;
		float fY = (m_fPositionY - CGEngine.m_fCameraY) - 19.2F;
		Graphic2D.DrawRegion(m_Stars[m_nStarFrameNr],
				CGEngine.m_fScreenOffsetX + (fX - 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY - 50F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
				CGEngine.m_fScreenOffsetX + (fX + 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY + 50F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		fY = (m_fPositionY - CGEngine.m_fCameraY) - 67.2F;
		Graphic2D.DrawRegion(m_DinoScore,
				CGEngine.m_fScreenOffsetX + (fX - 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY - 25F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
				CGEngine.m_fScreenOffsetX + (fX + 50F) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (fY + 25F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		ApplicationData.defaultFont.SetSize(30F);
		ApplicationData.defaultFont.SetColorRGBA(1.0F, 1.0F, 1.0F, 1.0F);
		ApplicationData.defaultFont.drawString(
				ApplicationData.defaultFont.encodeDynamicString((new StringBuilder()).append((int) GetResult()).toString()),
				(int) fX, (int) fY, 3);
	}

	/**
	 * Steps the current state; an unknown state value skips this and only advances the particles.
	 */
	public void Update(int nDeltaTimeInMs) {
		switch (m_nState) {
		case eState_Stand:
			Update_Stand(nDeltaTimeInMs);
			break;

		case eState_MoveToStartPosition:
			Update_MoveToStartPosition(nDeltaTimeInMs);
			break;

		case eState_ReadyToStart:
			Update_ReadyToStart(nDeltaTimeInMs);
			break;

		case eState_BeforeJump:
			Update_BeforeJump(nDeltaTimeInMs);
			break;

		case eState_Jump:
			Update_Jump(nDeltaTimeInMs);
			break;

		case eState_Flight:
			Update_Flight(nDeltaTimeInMs);
			break;

		case eState_MoveToResult:
			Update_MoveToResult(nDeltaTimeInMs);
			break;

		case eState_Land1:
			Update_Land1(nDeltaTimeInMs);
			break;

		case eState_Land2:
			Update_Land2(nDeltaTimeInMs);
			break;

		case eState_Land3:
			Update_Land3(nDeltaTimeInMs);
			break;

		case eState_Result1:
			Update_Result1(nDeltaTimeInMs);
			break;

		case eState_Result2:
			Update_Result2(nDeltaTimeInMs);
			break;
		}
		// Very high flight (y below -4500) gives the UFO a 50% chance. Either way the next roll
		// waits 500 ms, and 10 s after a sighting ends. The delay counts down only in UpdateAlien,
		// so that must run every frame.
		if (m_fPositionY < -4500F && !m_bAlienActive && m_nAlienDelay <= 0) {
			m_bAlienActive = RandSync.nextInt(100) < 50;
			m_nAlienDelay = 500;
			if (m_bAlienActive) {
				CGAchievements.AddTaskValue(CGAchievements.eBeSeenByUFO, 1.0F);
				CGSoundSystem.Play(CGSoundSystemEnums.eUFO, false);
			}
		}
		// advance particle animations and drop the finished ones
		int maxSize = m_Bling.length;
		// The index moves forward only when an entry is kept, so a removal does not skip the next
		// one; finished entries go before Render can index a frame past the end.
		int a = 0;
		while (a < arrBlink.size()) {
			ParticleAnim anim = arrBlink.get(a);
			anim.time += nDeltaTimeInMs;
			anim.frame = anim.time / 50;
			if (anim.frame >= maxSize) {
				anim.frame = maxSize - 1;
				arrBlink.remove(a);
			} else {
				a++;
			}
		}
		maxSize = m_Blast.length;
		a = 0;
		while (a < arrBlast.size()) {
			ParticleAnim anim = arrBlast.get(a);
			anim.time += nDeltaTimeInMs;
			anim.frame = anim.time / 50;
			if (anim.frame >= maxSize) {
				anim.frame = maxSize - 1;
				arrBlast.remove(a);
			} else {
				a++;
			}
		}

	}

	/**
	 * The shadow stays on the fixed line at 438.4 and shrinks and fades with height: full size (64
	 * by 32, alpha 255) on the line, half at 250 units above, and gone from 500 above.
	 */
	public void RenderShadow() {
		float posY = 438.4F;
		float dis = (438.4F - m_fPositionY) / 500F;
		if (dis > 1.0F)
			dis = 1.0F;
		if (dis < 0.0F)
			dis = 0.0F;
		dis = 1.0F - dis;
		Graphic2D.DrawRegionAlpha(m_Shadow,
				CGEngine.m_fScreenOffsetX + (m_fPositionX - CGEngine.m_fCameraX - 32F * dis) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (posY - CGEngine.m_fCameraY - 16F * dis) * CGEngine.m_fEngineScale,
				0.0F,
				0.0F,
				CGEngine.m_fScreenOffsetX + (m_fPositionX - CGEngine.m_fCameraX + 32F * dis) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (posY - CGEngine.m_fCameraY + 16F * dis) * CGEngine.m_fEngineScale,
				1.0F, 1.0F, 0.0F, (int) (255F * dis));
	}

	/**
	 * The state sprite is drawn first and particles on top. Render_Flight and the landing renders
	 * can change the state during this call.
	 */
	public void Render() {
		switch (m_nState) {
		case eState_Stand:
			Render_Stand();
			break;

		case eState_MoveToStartPosition:
			Render_MoveToStartPosition();
			break;

		case eState_ReadyToStart:
			Render_ReadyToStart();
			break;

		case eState_BeforeJump:
			Render_BeforeJump();
			break;

		case eState_Jump:
			Render_Jump();
			break;

		case eState_Flight:
			Render_Flight();
			break;

		case eState_MoveToResult:
			Render_MoveToResult();
			break;

		case eState_Land1:
			Render_Land1();
			break;

		case eState_Land2:
			Render_Land2();
			break;

		case eState_Land3:
			Render_Land3();
			break;

		case eState_Result1:
			Render_Result1();
			break;

		case eState_Result2:
			Render_Result2();
			break;
		}
		// Each effect is a 100-unit square centred on its stored world point; Update keeps frame
		// below the texture count.
		for (int i = 0; i < arrBlink.size(); i++) {
			ParticleAnim anim = arrBlink.get(i);
			float fX = anim.x - CGEngine.m_fCameraX;
			float fY = anim.y - CGEngine.m_fCameraY;
			Graphic2D.DrawRegion(m_Bling[anim.frame],
					CGEngine.m_fScreenOffsetX + (fX - 50F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY - 50F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (fX + 50F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY + 50F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		}

		for (int i = 0; i < arrBlast.size(); i++) {
			ParticleAnim anim = arrBlast.get(i);
			float fX = anim.x - CGEngine.m_fCameraX;
			float fY = anim.y - CGEngine.m_fCameraY;
			Graphic2D.DrawRegion(m_Blast[anim.frame],
					CGEngine.m_fScreenOffsetX + (fX - 50F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY - 50F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (fX + 50F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY + 50F) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		}

	}

	/**
	 * Remembers whether the button was already down, so that only a fresh press starts the boost.
	 */
	public boolean touchState;

	/**
	 * Acts only in flight with the boost allowed. The boost starts on the press edge and stops on
	 * release, so after the meter runs dry the player must release and press again. Every pressed
	 * frame also asks for the up animation.
	 */
	public void SetExternalPower(boolean b) {
		if (m_nState == eState_Flight && m_bExtEnable) {
			if (b && !touchState) {
				touchState = true;
				m_bExternalPower = true;
			} else if (!b) {
				touchState = false;
				m_bExternalPower = false;
			}
			if (b)
				SetFlyState_Up();
		}
	}

	/**
	 * Works in two phases. Before the angle is set, the angle swings between 0 and 1 by easing
	 * toward a target that flips when reached exactly, and power and the catapult animation stay
	 * at 0. After that, until power is set, the idle frame cycles and power follows it. During a
	 * shot, the frame only moves forward through the two shot frames.
	 */
	public static void UpdateCannon(int nDeltaTimeInMs) {
		if (!m_bIsCannonAngleSet) {
			m_nCatapultAminTime = 0;
			m_nCatapultFrame = 0;
			m_fCannonPower = 0.0F;
		} else {
			m_nCatapultAminTime += nDeltaTimeInMs * 5F;
			if (m_nShotTime <= 0 && !m_bIsCannonPowerSet) {
				m_fCatapultAnim = (m_nCatapultAminTime / m_fCatapultAnimSpeed)
						% m_arrMachineTexturesIdle.length;
				m_nCatapultFrame = (int) m_fCatapultAnim;
			} else if (m_nShotTime > 0) {
				int newFrame = (int) (m_nCatapultAminTime / m_fCatapultAnimSpeed)
						% m_arrMachineTexturesShot.length;
				if (newFrame > m_nCatapultFrame)
					m_nCatapultFrame = newFrame;
			}
		}
		if (!m_bIsCannonAngleSet) {
			m_fCannonAngle = MathExt.Lerp(m_fCannonAngle, m_fCannonAngleDest, nDeltaTimeInMs * 0.001F);
			if (m_fCannonAngle == m_fCannonAngleDest)
				m_fCannonAngleDest = !(m_fCannonAngleDest > 0.0F) ? 1.0F : 0.0F;
		} else if (!m_bIsCannonPowerSet) {
			// power rises over the first half of the idle animation and falls over the second
			if (m_nCatapultFrame <= 6F)
				m_fCannonPower = m_fCatapultAnim / 7F;
			else
				m_fCannonPower = 1.0F - (m_fCatapultAnim - 7F) / 6F;
			if (m_fCannonPower > 1.0F)
				m_fCannonPower = 1.0F;
			else if (m_fCannonPower < 0.0F)
				m_fCannonPower = 0.0F;
		}
	}

	/**
	 * The alien slides down to 150 above the character and stays 2500 ms with its text shown, then
	 * hides and waits 10 s. While it is not fully hidden, it wobbles between 5 and -15 degrees.
	 */
	public static void UpdateAlien(int nDeltaTimeInMs) {
		float hidePosY = -700F;
		float showPosY = -150F;
		float speed = 0.5F;
		if (m_nAlienDelay > 0)
			m_nAlienDelay -= nDeltaTimeInMs;
		if (m_bAlienActive && m_fAlienY < showPosY) {
			m_fAlienY = MathExt.Lerp(m_fAlienY, showPosY, nDeltaTimeInMs * speed);
			m_nAlienTime = 2500;
		} else if (m_bAlienActive) {
			m_nAlienTime -= nDeltaTimeInMs;
			m_bAlienText = true;
			if (m_nAlienTime <= 0) {
				m_bAlienActive = false;
				m_bAlienText = false;
				m_nAlienTime = 0;
				m_nAlienDelay = 10000;
			}
		} else if (!m_bAlienActive && m_fAlienY > hidePosY)
			m_fAlienY = MathExt.Lerp(m_fAlienY, hidePosY, nDeltaTimeInMs * speed);
		if (m_fAlienY != hidePosY) {
			m_fAlienAngle = MathExt.Lerp(m_fAlienAngle, m_fAlienAngleDest, nDeltaTimeInMs * 0.03F);
			if (m_fAlienAngle == m_fAlienAngleDest)
				if (m_fAlienAngleDest == 5F)
					m_fAlienAngleDest = -15F;
				else
					m_fAlienAngleDest = 5F;
		}
	}

	/**
	 * Drawn while active or still lower than 500 above the character, as a 180-unit square placed
	 * relative to the engine's current character; the angle is in degrees and converted to
	 * radians.
	 */
	public static void RenderAlien() {
		if (m_bAlienActive || !(m_fAlienY < -500F)) {
			float fX = CGEngine.GetCurrentCharacter().m_fPositionX - CGEngine.m_fCameraX;
			float fY = (CGEngine.GetCurrentCharacter().m_fPositionY + m_fAlienY) - CGEngine.m_fCameraY;
			float size = 90F;
			Graphic2D.DrawRegion(m_Alien[0],
					CGEngine.m_fScreenOffsetX + (fX - size) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY - size) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (fX + size) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY + size) * CGEngine.m_fEngineScale, 1.0F, 1.0F,
					(3.1415F * m_fAlienAngle) / 180F);
			if (m_bAlienText)
				Graphic2D.DrawRegion(m_Alien[1],
						CGEngine.m_fScreenOffsetX + (fX - size) * CGEngine.m_fEngineScale,
						CGEngine.m_fScreenOffsetY + (fY - size) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
						CGEngine.m_fScreenOffsetX + (fX + size) * CGEngine.m_fEngineScale,
						CGEngine.m_fScreenOffsetY + (fY + size) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		}
	}

	/**
	 * The shot timer counts down here by the engine update delta. The 256-unit sprite has its left
	 * edge at x = 50 and its bottom at y = 448.
	 */
	public static void RenderCannonMachine() {
		float fX = 50F - CGEngine.m_fCameraX;
		float fY = 448F - CGEngine.m_fCameraY;
		float f = 0.3F + (1.0F - m_fCannonPower) * 0.2F;
		if (m_nShotTime > 0) {
			m_nShotTime -= CGEngine.m_nUpdateDeltaTime;
			if (m_nShotTime < 0)
				m_nShotTime = 0;
		}
		if (m_nShotTime <= 0) {
			Graphic2D.DrawRegion(m_arrMachineTexturesIdle[m_nCatapultFrame],
					CGEngine.m_fScreenOffsetX + fX * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY - 256F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (fX + 256F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + fY * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		} else {
			Graphic2D.DrawRegion(m_arrMachineTexturesShot[m_nCatapultFrame],
					CGEngine.m_fScreenOffsetX + fX * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (fY - 256F) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (fX + 256F) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + fY * CGEngine.m_fEngineScale, 1.0F, 1.0F);
		}
	}

	/**
	 * Draws nothing once BeforeJump has hidden the controls; Init shows them again.
	 */
	public static void RenderControl() {
		if (m_bControlsVisible) {
			float fX = 50F - CGEngine.m_fCameraX;
			float fY = 448F - CGEngine.m_fCameraY;
			float bgX = fX + 230F;
			float bgY = fY - 190F;
			float scale = 0.8F;
			Graphic2D.DrawRegion(m_CannonPower[0],
					CGEngine.m_fScreenOffsetX + bgX * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + bgY * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (bgX + 256F * scale) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (bgY + 256F * scale) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
			// power bar, filled from the bottom
			float powerX = bgX + 55F * scale;
			float powerY = bgY + 75F * scale;
			// The bar's top edge and its texture start both move down by the unfilled share. For
			// example, power 0.25 lowers the top by 109 * 0.75 * 0.8 = 65.4 and starts the texture
			// at v = 0.75.
			Graphic2D.DrawRegion(m_CannonPower[1],
					CGEngine.m_fScreenOffsetX + powerX * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY
							+ (powerY + 109F * (1.0F - m_fCannonPower) * scale) * CGEngine.m_fEngineScale,
					0.0F, 1.0F - m_fCannonPower,
					CGEngine.m_fScreenOffsetX + (powerX + 25F * scale) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (powerY + 109F * scale) * CGEngine.m_fEngineScale, 1.0F, 1.0F);
			// angle marker
			float angleX = bgX + 124F * scale;
			float angleY = bgY + 176F * scale;
			// The rotation is negated because screen y grows downward, so a larger angle tilts the
			// marker up.
			Graphic2D.DrawRegion(m_CannonAngle[1],
					CGEngine.m_fScreenOffsetX + (angleX - 128F * scale) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (angleY - 8F * scale) * CGEngine.m_fEngineScale, 0.0F, 0.0F,
					CGEngine.m_fScreenOffsetX + (angleX + 128F * scale) * CGEngine.m_fEngineScale,
					CGEngine.m_fScreenOffsetY + (angleY + 8F * scale) * CGEngine.m_fEngineScale, 1.0F, 1.0F,
					-((3.1415F * (m_fCannonAngle * m_fMaxCannonAngle)) / 180F));
		}
	}

	/**
	 * Set by each HitAction from the player's rank; it scales both the launch and the boost
	 * thrust.
	 */
	public static float m_fRankPower = 1.0F;
	/**
	 * Velocity in world units per second; positive y points down.
	 */
	public VectorF2 m_CurrentForceVector;
	public int m_nCurrentType;
	/**
	 * 0 before launch, 1 after; GetResult returns 0 while it is 0.
	 */
	public int m_nFlight;
	public float m_fPositionX;
	public float m_fPositionY;
	private static boolean m_bHitAction = false;
	/**
	 * Milliseconds left in the catapult's shot animation, shared by all characters.
	 */
	public static int m_nShotTime = 0;
	protected float m_fExtGravity;
	protected float m_fExtAirResistance;
	public float m_fAngle;
	public int m_nState;
	public float m_fDefaultY;
	/**
	 * Standing line; flight uses the lower eDefaultFlyightY as ground.
	 */
	public static final float eDefaultY = 400F;
	protected int m_nStateTime;
	protected int m_nFrameNr;
	protected int m_nStarFrameNr;
	protected boolean m_bFalling;
	protected boolean m_bExternalPower;
	/**
	 * Boost meter from 0 (empty) to 1 (full).
	 */
	public float m_fExternalPowerState;
	public int m_nCharacterIndex;
	public static final float eDefaultFlyightY = 427.42856F;
	public static final float eDefaultPos = 130F;
	public static final int eState_Stand = 0;
	public static final int eState_MoveToStartPosition = 1;
	public static final int eState_ReadyToStart = 2;
	public static final int eState_BeforeJump = 3;
	public static final int eState_Jump = 4;
	public static final int eState_Flight = 5;
	public static final int eState_MoveToResult = 6;
	public static final int eState_Land1 = 7;
	public static final int eState_Land2 = 8;
	public static final int eState_Land3 = 9;
	public static final int eState_Result1 = 10;
	public static final int eState_Result2 = 11;
	int m_nStartIdleFrame;
	public static final float eWidth = 96F;
	public static final float eHeight = 96F;
	/**
	 * Boost allowed; cleared by weak ground bounces and set again by a trampoline or a stand.
	 */
	protected boolean m_bExtEnable;
	public static final int eType_Normal = 0;
	public static final int eType_Ball1 = 1;
	public static final int eType_Ball2 = 2;
	/**
	 * While set, Update_Flight skips physics, and up flight and closest-object markers are
	 * suppressed.
	 */
	public boolean m_bBirdMove;
	public int m_nBirdPull;
	protected VectorF2 m_ExtForceVector;
	/**
	 * Milliseconds of thunder overlay left; 0 means none.
	 */
	public int m_nThunderTime;
	public int m_nStarTime;
	private Vector<ParticleAnim> arrBlink;
	private Vector<ParticleAnim> arrBlast;
	public float airFrame;
	public float flyUpFrame;
	public float thunderFrame;
	public float starFrame;
	public static final int eFlyState_Normal = 0;
	public static final int eFlyState_Fast = 1;
	public static final int eFlyState_Up = 2;
	/**
	 * Height line that a falling jump must reach to fire the catapult.
	 */
	public static final float ePerfectHitY = 300F;
	/**
	 * Start mark; also the zero point for GetResult.
	 */
	public static final float eReadyToStartPosPos = 230F;
	protected int m_nFlyState;
	protected int m_nFlyStateTime;
	public static CGTexture m_Shadow = null;
	public static CGTexture m_arrMachineTextures[];
	public static CGTexture m_arrMachineTexturesIdle[] = null;
	public static CGTexture m_arrMachineTexturesShot[] = null;
	public static float m_fCannonPower = 0.0F;
	public static float m_fCannonPowerDest = 0.0F;
	/**
	 * m_fCannonAngle is a 0 to 1 share of this many degrees.
	 */
	public static float m_fMaxCannonAngle = 85F;
	public static float m_fCannonAngle = 0.0F;
	public static float m_fCannonAngleDest = 0.0F;
	public static boolean m_bIsCannonPowerSet = false;
	public static boolean m_bIsCannonAngleSet = false;
	public static boolean m_bControlsVisible;
	public static boolean m_bAlienActive;
	public static boolean m_bAlienText;
	public static int m_nAlienTime;
	public static int m_nAlienDelay;
	public static float m_fAlienY;
	public static float m_fAlienAngle;
	public static float m_fAlienAngleDest;
	public static CGTexture m_Textures[][] = null;
	public static CGTexture m_WalkTextures[][] = null;
	public static CGTexture m_PrepareTextures[][] = null;
	public static CGTexture m_JumpTextures[][] = null;
	public static CGTexture m_FlyTextures[][] = null;
	public static CGTexture m_FastFlyTextures[][] = null;
	public static CGTexture m_UpFlyTextures[][] = null;
	public static CGTexture m_Land1Textures[][] = null;
	public static CGTexture m_Land2Textures[][] = null;
	public static CGTexture m_Land3Textures[][] = null;
	public static CGTexture m_Result1Textures[][] = null;
	public static CGTexture m_Result2Textures[][] = null;
	public static CGTexture m_Ball1Textures[][] = null;
	public static CGTexture m_Ball2Textures[][] = null;
	public static CGTexture m_CannonPower[] = null;
	public static CGTexture m_CannonAngle[] = null;
	private static CGTexture m_Alien[] = null;
	private static CGTexture m_Thunder[] = null;
	private static CGTexture m_Stars[] = null;
	private static CGTexture m_Bling[] = null;
	private static CGTexture m_Blast[] = null;
	public static CGTexture m_DinoScore = null;
	private static CGTexture m_AirMovement[] = null;
	public static int m_nLastHitTime = 0;
	public static CGTexture m_arrClosestObjects[];
	/**
	 * Six marker slots paired by index with m_arrClosestObjects icons; a radius of 0 or below
	 * means the slot is empty.
	 */
	public static GameObject arrClosestObjects[] = new GameObject[6];
}
