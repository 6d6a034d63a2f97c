package com.belrafen.shooterone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrorix.core.BaseObject;
import com.calrorix.core.GameObject;
import com.calrorix.core.GameObject.ActionType;
import com.calrorix.core.components.GameComponentPool;
import com.calrorix.core.components.HitReactionComponent;
import com.calrorix.core.components.MovementComponent;
import com.calrorix.core.registry.ObjectRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on, on a registry bootstrapped as the game screen does it. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Activity activity;
	private ObjectRegistry registry;

	@Before
	public void bootstrap() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Game().bootstrap(activity, 480, 320, 480, 320);
		registry = BaseObject.sSystemRegistry;
	}

	private float fuel() {
		// Reads the target percent by reflection, not the value the bar shows.
		return (Float) GameScreenTest.field(registry.hudSystem, "mFuelTargetPercent");
	}

	@Test
	public void wavesCountTheirEnemiesAndTheLastOneEndsTheLevel() {
		LevelFactory.loadBlockForLevel(1, registry.objectManager, registry.gameObjectFactory, activity);
		LevelFactory.startWave(activity);
		// Level 1: the first wave's dialog and two ants, then waves of three, four and three.
		assertEquals(3, LevelFactory.numOfEnemiesInCurrentWave);
		// Something spawned during the wave keeps it open until it is reported dead too.
		LevelFactory.addEnemies(1);
		for (int i = 0; i < 3; i++) {
			LevelFactory.reportEnemyDeath(activity);
		}
		// 3 + 1 added = 4, less three deaths leaves 1, so the wave stays open.
		assertEquals(1, LevelFactory.numOfEnemiesInCurrentWave);
		LevelFactory.reportEnemyDeath(activity);
		for (int size : new int[] { 3, 4, 3 }) {
			assertEquals(size, LevelFactory.numOfEnemiesInCurrentWave);
			assertFalse(registry.hudSystem.isFading());
			for (int i = 0; i < size; i++) {
				LevelFactory.reportEnemyDeath(activity);
			}
		}
		// After the last wave the HUD fades out and then posts the change-level event.
		assertTrue(registry.hudSystem.isFading());
		assertEquals(1, GameScreenTest.field(registry.hudSystem, "mFadePendingEventType"));
	}

	@Test
	public void weaponsMayNotTakeTheFuelBelowItsLimit() {
		// From full, 1 - 0.55 leaves 0.45, still above the 0.4 limit.
		assertTrue(registry.hudSystem.useFuelForWeapon(0.55f));
		// 0.45 less 0.1 would pass the 0.4 limit: refused, and nothing is taken.
		assertFalse(registry.hudSystem.useFuelForWeapon(0.1f));
		assertEquals(0.45f, fuel(), 0.0001f);
		// After a refusal the limit is 0.5 until the bar shows enough fuel again.
		registry.hudSystem.rechangeFuel(0.06f);
		// With 0.51, taking 0.02 would leave 0.49, under the raised 0.5 limit.
		assertFalse(registry.hudSystem.useFuelForWeapon(0.02f));
		// Hits take what is left and report when the fuel has run out.
		assertTrue(registry.hudSystem.useFuelForHit(0.5f));
		assertFalse(registry.hudSystem.useFuelForHit(0.5f));
		// The second hit ran the fuel out, and it stops at 0 rather than going negative.
		assertEquals(0.0f, fuel(), 0.0f);
	}

	@Test
	public void hitsAreAcceptedByTypeAndAFrontShieldBlocksThoseFromAhead() {
		HitReactionComponent reaction = new HitReactionComponent();
		GameObject victim = new GameObject();
		GameObject attacker = new GameObject();
		// With no shield, types 1, 11 and 12 are accepted and 2 is not.
		assertTrue(reaction.receivedHit(victim, attacker, 1));
		assertTrue(reaction.receivedHit(victim, attacker, 11));
		assertTrue(reaction.receivedHit(victim, attacker, 12));
		assertFalse(reaction.receivedHit(victim, attacker, 2));

		reaction.frontShield = true;
		victim.getDirection().set(0, 1);
		attacker.getVelocity().set(0, 100);
		// The victim faces +y and the attacker moves +y too, so it comes from behind and gets
		// through.
		assertTrue(reaction.receivedHit(victim, attacker, 1));
		attacker.getVelocity().set(0, -100);
		// Moving -y, it meets the shield head on, and a refused attacker is left with no life.
		assertFalse(reaction.receivedHit(victim, attacker, 1));
		assertEquals(0, attacker.life);
		// Facing just right of straight down, hit from behind by a shot going just left of it.
		victim.getDirection().set(1, -10);
		attacker.getVelocity().set(-10, -100);
		// The x parts differ in sign, yet both point mostly down, so this still counts as from
		// behind.
		assertTrue(reaction.receivedHit(victim, attacker, 1));

		// A bullet takes one life and is used up; a victim still reeling from a hit takes none.
		attacker.objectType = GameObjectFactory.GameObjectType.BULLETS.index();
		attacker.life = 1;
		victim.life = 3;
		reaction.hitVictim(attacker, victim, 1, true);
		assertEquals(ActionType.HIT_START, victim.getCurrentAction());
		assertEquals(2, victim.life);
		assertEquals(0, attacker.life);
		reaction.hitVictim(attacker, victim, 1, true);
		assertEquals(2, victim.life);
	}

	@Test
	public void aDestroyedPlayerGivesItsComponentsBackToTheirPools() {
		GameObjectFactory factory = registry.gameObjectFactory;
		GameComponentPool hitReactions = factory.getComponentPool(HitReactionComponent.class);
		// Counted before the spawn; any component not given back leaves the count higher.
		int allocated = hitReactions.getAllocatedCount();
		factory.destroy(factory.spawn(GameObjectFactory.GameObjectType.PLAYER_SHOOTER, 100, 100, false));
		assertEquals(allocated, hitReactions.getAllocatedCount());
	}

	@Test
	public void thePlayerStaysOnTheBoardAndOthersLeaveItOnlyWhenTheyMayDie() {
		MovementComponent movement = new MovementComponent();
		GameObject player = new GameObject();
		player.width = 32;
		player.height = 32;
		registry.objectManager.setPlayer(player);
		player.getPosition().set(470, -5);
		movement.update(0.016f, player);
		// 480 less half the 32 width gives 464, and y below 0 is pulled back to 0.
		assertEquals(464, player.getPosition().x, 0.0f);
		assertEquals(0, player.getPosition().y, 0.0f);

		// Other objects get 20 units of slack past each edge.
		GameObject rock = new GameObject();
		rock.width = 32;
		rock.height = 32;
		rock.getPosition().set(-15, 330);
		movement.update(0.016f, rock);
		// -15 is within the slack and stays; 320 + 20 - 16 = 324 caps y.
		assertEquals(-15, rock.getPosition().x, 0.0f);
		assertEquals(324, rock.getPosition().y, 0.0f);

		movement.shouldDieOnGameBoardExit = true;
		// -25 is past the slack and still moving out, so with shouldDieOnGameBoardExit the rock is
		// flagged to die.
		rock.getPosition().set(-25, 100);
		rock.getTargetVelocity().set(-10, 0);
		movement.update(0.016f, rock);
		assertTrue(rock.fireForceKill);
	}
}
