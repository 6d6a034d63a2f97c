/*
 * Decides whether an incoming hit lands and applies its effects. receivedHit is the gate: with a
 * front shield it blocks hits travelling against the parent's facing, and otherwise it accepts
 * three hit types. hitVictim takes an acceptance flag and, for a victim not already hit or dying,
 * plays a sound, takes life, sets HIT_START and spawns an explosion according to the attacker's
 * type; the player instead gets fuel from a power-up or a knockback. The sounds are static, shared
 * by every instance, and reloaded on each construction and reset.
 */
package com.calrorix.core.components;

import com.belrafen.shooterone.GameObjectFactory;
import com.belrafen.shooterone.GameObjectFactory.GameObjectType;
import com.belrafen.shooterone.LevelFactory;
import com.belrafen.shooterone.R;
import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObject.ActionType;
import com.calrorix.core.GameObjectManager;
import com.calrorix.core.collision.CollisionParameters;
import com.calrorix.core.registry.SoundSystem;
import com.calrorix.core.util.Utils;

public class HitReactionComponent extends GameComponent {

	/**
	 * When true, receivedHit compares the parent's facing angle with the attacker's travel angle
	 * and can block the hit.
	 */
	public boolean frontShield = false;

	/**
	 * Static, so the latest construction or reset of any instance sets the sounds that every
	 * instance plays.
	 */
	private static SoundSystem.Sound blockHit1Sound;
	private static SoundSystem.Sound blockHit2Sound;
	private static SoundSystem.Sound blockedSound;
	private static SoundSystem.Sound hitPlayerSound;
	private static SoundSystem.Sound powerUpSound;

	public HitReactionComponent() {
		super();

		reset();

		// Runs in the PRE_DRAW phase; update does nothing, so all work happens through hitVictim
		// and receivedHit.
		setPhase(ComponentPhases.PRE_DRAW.ordinal());
		blockHit1Sound = sSystemRegistry.soundSystem.load(R.raw.block_hit1);
		blockHit2Sound = sSystemRegistry.soundSystem.load(R.raw.block_hit2);
		blockedSound = sSystemRegistry.soundSystem.load(R.raw.paddle_hit);
		hitPlayerSound = sSystemRegistry.soundSystem.load(R.raw.wave);
		powerUpSound = sSystemRegistry.soundSystem.load(R.raw.life);
	}

	public void reset() {
		frontShield = false;

		// These loads use the sound system without a null check, so it must be registered before a
		// component is built or reset.
		blockHit1Sound = sSystemRegistry.soundSystem.load(R.raw.block_hit1);
		blockHit2Sound = sSystemRegistry.soundSystem.load(R.raw.block_hit2);
		blockedSound = sSystemRegistry.soundSystem.load(R.raw.paddle_hit);
		hitPlayerSound = sSystemRegistry.soundSystem.load(R.raw.wave);
		powerUpSound = sSystemRegistry.soundSystem.load(R.raw.life);

	}

	public void update(float timeDelta, BaseObject parent) {

	}

	public void hitVictim(GameObject attacker, GameObject victim, int hitType,
			boolean hitAccepted) {

		GameObject player = sSystemRegistry.objectManager.getPlayer();

		// A victim already in HIT_START, HIT_ACTIVE, KILLING or DEAD is not hit again; like a
		// rejected hit it falls to the final branch, where bullets and bomb rockets are still
		// removed.
		if (hitAccepted
				&& victim.getCurrentAction() != ActionType.HIT_START
				&& victim.getCurrentAction() != ActionType.HIT_ACTIVE
				&& victim.getCurrentAction() != ActionType.KILLING
				&& victim.getCurrentAction() != ActionType.DEAD) {

			if (!(victim == player)) {

				// Damage per attacker type: bullets and wave bullets 1, bomb blasts and rockets 2,
				// bowling balls, shields and lasers 5. Bullets, rockets and bomb rockets are
				// removed, and bomb rockets deal no damage here; attacker types not listed cause
				// nothing.
				if (attacker.objectType == GameObjectType.BULLETS.index()) {
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}

					victim.setCurrentAction(ActionType.HIT_START);
					attacker.life = 0;
					takeAwayHitPoints(victim, 1);
					spawnBulletExplosion(attacker);

				} else if (attacker.objectType == GameObjectType.BOMB_ROCKET
						.index()) {
					// for rocket, attacking will happen during the explosion
					attacker.life = 0;
				} else if (attacker.objectType == GameObjectType.BOMB_BLAST
						.index()) {
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					takeAwayHitPoints(victim, 2);
					spawnBulletExplosion(attacker);
				} else if (attacker.objectType == GameObjectType.ROCKETS
						.index()) {
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					attacker.life = 0;
					takeAwayHitPoints(victim, 2);
					spawnBulletExplosion(attacker);
				}

				else if (attacker.objectType == GameObjectType.BOWLING_BALL
						.index()) {
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					takeAwayHitPoints(victim, 5);
					spawnBulletExplosion(attacker);
				} 
				else if (attacker.objectType == GameObjectType.SHIELD.index()) {
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					takeAwayHitPoints(victim, 5);
					spawnBulletExplosion(attacker);
				} else if (attacker.objectType == GameObjectType.WAVE_BULLETS.index())
				{
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					takeAwayHitPoints(victim, 1);
					spawnBulletExplosion(attacker);
				}
				else if (attacker.objectType == GameObjectType.LASER_BEAM.index())
				{
					
					System.out.println("Bullet has hit target with LASER" + victim.getCurrentAction());
					
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(
								Math.random() > 0.5 ? blockHit1Sound
										: blockHit2Sound, false, 1);
					}
					victim.setCurrentAction(ActionType.HIT_START);
					takeAwayHitPoints(victim, 5);
					// The laser's explosion is placed on the victim, not on the attacker as for
					// the other types.
					spawnBulletExplosion(victim);
				}
			} else {
				// The player takes no life here: a power-up is consumed and 0.5 is passed to the
				// HUD's fuel recharge, while any other attacker causes a big explosion and a
				// knockback.
				if (attacker.objectType == GameObjectType.POWER_UP.index()) {
					
					attacker.life = 0;
					sSystemRegistry.hudSystem.rechangeFuel(0.5f);

					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(powerUpSound, false,
								1);
					}

				} else {
					spawnPlayerHitExplosion(victim);
					if (sSystemRegistry.soundSystem != null) {
						sSystemRegistry.soundSystem.play(hitPlayerSound,
								false, 1);

					}

					// calculate spark and post hit move back...
					// not an exact methematical algorithm..

					double newRadious = 200;
					// The angle comes from the vector running from the attacker's centre to the
					// victim's centre, and the victim's velocity is set with radius 200 along it.
					double newDegree = Utils.calualateDegree(
							victim.getCenteredPositionX()
									- attacker.getCenteredPositionX(),
							victim.getCenteredPositionY()
									- attacker.getCenteredPositionY(), 0);
					victim.getVelocity().x = (float) Utils.calulateNewX(
							newRadious, newDegree);
					victim.getVelocity().y = (float) Utils.calulateNewY(
							newRadious, newDegree);
					victim.setCurrentAction(ActionType.HIT_START);
				}
			}
		} else {
			// Reached for rejected hits and for victims already hit or dying; bullets and bomb
			// rockets are removed in both cases.
			if (attacker.objectType == GameObjectType.BOMB_ROCKET.index()
					|| attacker.objectType == GameObjectType.BULLETS.index()) {
				attacker.life = 0;

			}
			System.out.println("Hit didn't hit but false");

		}
	}

	private void takeAwayHitPoints(GameObject victim, int lifeToTakeAway) {
		// Life is floored at 1, so this never takes it below 1: e.g. 3 minus 5 gives 1.
		victim.life = victim.life - lifeToTakeAway;
		if (victim.life < 1) {
			victim.life = 1;
		}
	}

	private void spawnBulletExplosion(GameObject attacker) {
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.objectManager;
		// Centred on the attacker; the explosion is added only if spawn returns an object and the
		// manager exists, while the factory is used without a check.
		GameObject obj = factory.spawn(GameObjectType.EXPLOSION,
				attacker.getPosition().x + attacker.width / 2.0f,
				attacker.getPosition().y + attacker.height / 2.0f, false);
		if (obj != null && manager != null) {
			manager.add(obj);
		}
	}

	private void spawnPlayerHitExplosion(GameObject player) {
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.objectManager;
		GameObject obj = factory.spawnExplosionBig(
				player.getPosition().x + player.width / 2.0f,
				player.getPosition().y + player.height / 2.0f);
		if (obj != null && manager != null) {
			manager.add(obj);
		}

		// Besides the explosion, each player hit passes 1 to LevelFactory.addEnemies.
		LevelFactory.addEnemies(1);
	}

	public boolean receivedHit(GameObject parent, GameObject attacker, int hitType) {

		System.out.println("receivedHit " + hitType + " " + attacker.team + " "
				+ parent.team);

		// a front shield blocks hits coming from the front
		if (frontShield) {

			// Example: a parent angle of 0 and an attacker angle of 180 differ by 180 and are
			// blocked, while an attacker angle of 30 differs by 30 and gets through.
			double nowDegree = Utils.calualateDegree(
					parent.getDirection().x, parent.getDirection().y, 0);

			// we have shiled, but in wave mode we are same direction as
			// attackers, hence the need for velocity..
			double attackingDegree = 0;

			// A moving attacker's angle comes from its velocity and a still one falls back to its
			// direction; one with neither is accepted at once, without checking hitType.
			if (attacker.getVelocity().x == 0 && attacker.getVelocity().y == 0) {
				if (!(attacker.getDirection().x == 0 && attacker
						.getDirection().y == 0)) {

					attackingDegree = Utils.calualateDegree(
							attacker.getDirection().x,
							attacker.getDirection().y, 0);
				} else {
					// we should not have directional source without velocity
					// but if we do
					// let just hope it does not go from behind
					return true;
				}

			} else {

				attackingDegree = Utils.calualateDegree(
						attacker.getVelocity().x, attacker.getVelocity().y, 0);
			}

			// Directions 90 degrees or more apart count as coming from the front and are blocked.
			// The difference is wrapped into -180..180, so 170 and -170 differ by 20.
			if (Math.abs(Math.IEEEremainder(nowDegree - attackingDegree, 360)) >= 90) {

				if (sSystemRegistry.soundSystem != null) {
					sSystemRegistry.soundSystem.play(blockedSound, false, 1);
				}

				// bullet support only
				attacker.life = 0;

				// false rejects the hit; the attacker is removed whatever its type, after the
				// block sound.
				return false;
			}

		}

		// Without a block, HIT, POWER_UP and HIT_PLAYER are accepted and any other hit type
		// returns false.
		boolean hit = false;

		// bullet hit the victim
		if (CollisionParameters.HitType.HIT == hitType) {
			hit = true;
		}

		// missle hit the victim
		else if (CollisionParameters.HitType.POWER_UP == hitType) {
			hit = true;
		}

		// player is hit by an enemy
		else if (CollisionParameters.HitType.HIT_PLAYER == hitType) {
			System.out.println("receivedHit " + hitType);
			hit = true;
		}

		return hit;
	}

}
