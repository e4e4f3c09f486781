/*
 * Cancels creature spawns by height: a spawn is cancelled when its block Y lies above or below a
 * configured band for its mob type. On enable, the plugin stores itself in a static field and
 * registers itself as the spawn listener. It then seeds a default enable/above/below triple for
 * each mob key and writes any missing keys to the config file. Each CreatureSpawnEvent walks one
 * if/else chain of entity types, and the first matching type reads its three settings and may
 * cancel the event. Types that match no branch spawn unchanged.
 */
package com.raldanex.denyspawn;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own event listener, so the same instance owns the configuration
 * that the spawn handler reads.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Set to the running instance in onEnable and not cleared on disable; it stays null until
	 * enable runs.
	 */
	public static Main plugin;
	/**
	 * Shared logger obtained by name at class load; the enable and disable messages go through it.
	 */
	public static Logger log = Logger.getLogger("Minecraft");

	/**
	 * Order matters here: the instance is published and registered first, then every default is
	 * added, and only then do copyDefaults and saveConfig write them out. A new or partial config
	 * file therefore gains each missing key, while values already in the file keep their settings.
	 */
	public void onEnable() {
		final PluginDescriptionFile pdfFile = this.getDescription();
		log.info("[" + pdfFile.getName() + "] has been enabled!");

		plugin = this;

		// Passing this twice registers the instance as the listener and names it as the owning
		// plugin; without this call mobSpawn is never invoked.
		getServer().getPluginManager().registerEvents(this, this);

		// Every mob gets the same three defaults: enable true, above 50, below 20. With those
		// numbers a spawn passes only for block Y from 20 to 50 inclusive, so a fresh install
		// already cancels spawns outside that band for every listed type.
		getConfig().addDefault("Mobs.zombie.enable", true);
		getConfig().addDefault("Mobs.zombie.above", 50);
		getConfig().addDefault("Mobs.zombie.below", 20);

		getConfig().addDefault("Mobs.sheep.enable", true);
		getConfig().addDefault("Mobs.sheep.above", 50);
		getConfig().addDefault("Mobs.sheep.below", 20);

		getConfig().addDefault("Mobs.bat.enable", true);
		getConfig().addDefault("Mobs.bat.above", 50);
		getConfig().addDefault("Mobs.bat.below", 20);

		getConfig().addDefault("Mobs.blaze.enable", true);
		getConfig().addDefault("Mobs.blaze.above", 50);
		getConfig().addDefault("Mobs.blaze.below", 20);

		getConfig().addDefault("Mobs.cavespider.enable", true);
		getConfig().addDefault("Mobs.cavespider.above", 50);
		getConfig().addDefault("Mobs.cavespider.below", 20);

		getConfig().addDefault("Mobs.chicken.enable", true);
		getConfig().addDefault("Mobs.chicken.above", 50);
		getConfig().addDefault("Mobs.chicken.below", 20);

		getConfig().addDefault("Mobs.cow.enable", true);
		getConfig().addDefault("Mobs.cow.above", 50);
		getConfig().addDefault("Mobs.cow.below", 20);

		getConfig().addDefault("Mobs.creeper.enable", true);
		getConfig().addDefault("Mobs.creeper.above", 50);
		getConfig().addDefault("Mobs.creeper.below", 20);

		getConfig().addDefault("Mobs.enderman.enable", true);
		getConfig().addDefault("Mobs.enderman.above", 50);
		getConfig().addDefault("Mobs.enderman.below", 20);

		getConfig().addDefault("Mobs.ghast.enable", true);
		getConfig().addDefault("Mobs.ghast.above", 50);
		getConfig().addDefault("Mobs.ghast.below", 20);

		getConfig().addDefault("Mobs.horse.enable", true);
		getConfig().addDefault("Mobs.horse.above", 50);
		getConfig().addDefault("Mobs.horse.below", 20);

		getConfig().addDefault("Mobs.irongolem.enable", true);
		getConfig().addDefault("Mobs.irongolem.above", 50);
		getConfig().addDefault("Mobs.irongolem.below", 20);

		getConfig().addDefault("Mobs.magmacube.enable", true);
		getConfig().addDefault("Mobs.magmacube.above", 50);
		getConfig().addDefault("Mobs.magmacube.below", 20);

		getConfig().addDefault("Mobs.mushroomcow.enable", true);
		getConfig().addDefault("Mobs.mushroomcow.above", 50);
		getConfig().addDefault("Mobs.mushroomcow.below", 20);

		getConfig().addDefault("Mobs.ocelot.enable", true);
		getConfig().addDefault("Mobs.ocelot.above", 50);
		getConfig().addDefault("Mobs.ocelot.below", 20);

		getConfig().addDefault("Mobs.pig.enable", true);
		getConfig().addDefault("Mobs.pig.above", 50);
		getConfig().addDefault("Mobs.pig.below", 20);

		getConfig().addDefault("Mobs.pigzombie.enable", true);
		getConfig().addDefault("Mobs.pigzombie.above", 50);
		getConfig().addDefault("Mobs.pigzombie.below", 20);

		getConfig().addDefault("Mobs.silverfish.enable", true);
		getConfig().addDefault("Mobs.silverfish.above", 50);
		getConfig().addDefault("Mobs.silverfish.below", 20);

		getConfig().addDefault("Mobs.skeleton.enable", true);
		getConfig().addDefault("Mobs.skeleton.above", 50);
		getConfig().addDefault("Mobs.skeleton.below", 20);

		getConfig().addDefault("Mobs.slime.enable", true);
		getConfig().addDefault("Mobs.slime.above", 50);
		getConfig().addDefault("Mobs.slime.below", 20);

		getConfig().addDefault("Mobs.snowman.enable", true);
		getConfig().addDefault("Mobs.snowman.above", 50);
		getConfig().addDefault("Mobs.snowman.below", 20);

		getConfig().addDefault("Mobs.spider.enable", true);
		getConfig().addDefault("Mobs.spider.above", 50);
		getConfig().addDefault("Mobs.spider.below", 20);

		getConfig().addDefault("Mobs.squid.enable", true);
		getConfig().addDefault("Mobs.squid.above", 50);
		getConfig().addDefault("Mobs.squid.below", 20);

		getConfig().addDefault("Mobs.villager.enable", true);
		getConfig().addDefault("Mobs.villager.above", 50);
		getConfig().addDefault("Mobs.villager.below", 20);

		getConfig().addDefault("Mobs.witch.enable", true);
		getConfig().addDefault("Mobs.witch.above", 50);
		getConfig().addDefault("Mobs.witch.below", 20);

		getConfig().addDefault("Mobs.wither.enable", true);
		getConfig().addDefault("Mobs.wither.above", 50);
		getConfig().addDefault("Mobs.wither.below", 20);

		getConfig().addDefault("Mobs.wolf.enable", true);
		getConfig().addDefault("Mobs.wolf.above", 50);
		getConfig().addDefault("Mobs.wolf.below", 20);

		// Makes the registered defaults count as real config values so that saveConfig writes
		// them; without it the saved file would hold only values already set.
		getConfig().options().copyDefaults(true);
		// Writes the merged configuration to the plugin's config file, so server owners can edit
		// the generated keys.
		saveConfig();

	}

	/**
	 * Only logs a message; the static plugin field keeps its reference after disable.
	 */
	public void onDisable() {
		final PluginDescriptionFile pdfFile = this.getDescription();
		log.info("[" + pdfFile.getName() + "] has been disabled!");

	}

	/**
	 * Runs for every creature spawn the server reports. The chain below is order-sensitive: a
	 * subtype must be tested before its parent type, or the parent branch would catch it and apply
	 * the parent's settings. For any one spawn at most one branch runs, and the handler only ever
	 * sets cancelled to true, so a spawn already cancelled elsewhere stays cancelled.
	 */
	@EventHandler
	public void mobSpawn(CreatureSpawnEvent event) {
		// Classification uses instanceof on the spawned entity, so Java subclass relationships
		// decide which branch runs.
		LivingEntity entity = event.getEntity();

		// PigZombie and MushroomCow are subtypes of Zombie and Cow; they use their own settings
		if (entity instanceof Zombie && !(entity instanceof PigZombie)) {
			// With enable false, the height limits are switched off for this type entirely and the
			// spawn proceeds. A key removed from the file still reads as its registered default.
			if (getConfig().getBoolean("Mobs.zombie.enable")) {
				// Height is taken from the event's location; getBlockY floors the Y coordinate to
				// a whole block, so Y 50.9 counts as 50.
				Location loc = event.getLocation();
				// Both comparisons are strict, so the limits themselves are allowed. Worked case
				// with above 50 and below 20: Y 51 is cancelled by this test, Y 19 by the next,
				// and Y 20 through 50 pass. If below is set greater than above, say below 60 and
				// above 40, every Y fails one of the two tests and the type never spawns.
				if (loc.getBlockY() > getConfig().getInt("Mobs.zombie.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.zombie.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Sheep) {
			// Each later branch repeats the zombie logic with its own key prefix; all three
			// lookups in a branch must share that prefix, or a type would mix settings from two
			// mobs.
			if (getConfig().getBoolean("Mobs.sheep.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.sheep.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.sheep.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Bat) {
			if (getConfig().getBoolean("Mobs.bat.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.bat.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.bat.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Blaze) {
			if (getConfig().getBoolean("Mobs.blaze.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.blaze.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.blaze.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof CaveSpider) {
			// CaveSpider is a subtype of Spider, and this branch sits ahead of the Spider branch
			// so cave spiders use the cavespider keys rather than the spider keys.
			if (getConfig().getBoolean("Mobs.cavespider.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.cavespider.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.cavespider.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Chicken) {
			if (getConfig().getBoolean("Mobs.chicken.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.chicken.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.chicken.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Cow && !(entity instanceof MushroomCow)) {
			if (getConfig().getBoolean("Mobs.cow.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.cow.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.cow.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Creeper) {
			if (getConfig().getBoolean("Mobs.creeper.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.creeper.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.creeper.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Enderman) {
			if (getConfig().getBoolean("Mobs.enderman.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.enderman.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.enderman.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Ghast) {
			if (getConfig().getBoolean("Mobs.ghast.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.ghast.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.ghast.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Horse) {
			if (getConfig().getBoolean("Mobs.horse.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.horse.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.horse.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof IronGolem) {
			if (getConfig().getBoolean("Mobs.irongolem.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.irongolem.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.irongolem.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof MagmaCube) {
			// MagmaCube is a subtype of Slime; testing it before the Slime branch gives magma
			// cubes their own magmacube keys.
			if (getConfig().getBoolean("Mobs.magmacube.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig()
						.getInt("Mobs.magmacube.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.magmacube.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof MushroomCow) {
			// Mushroom cows reach this branch only because the Cow branch above excludes them.
			if (getConfig().getBoolean("Mobs.mushroomcow.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt(
						"Mobs.mushroomcow.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.mushroomcow.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Ocelot) {
			if (getConfig().getBoolean("Mobs.ocelot.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.ocelot.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.ocelot.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Pig) {
			if (getConfig().getBoolean("Mobs.pig.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.pig.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.pig.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof PigZombie) {
			// Reachable only because the Zombie branch at the top excludes PigZombie; without that
			// exclusion, pigmen would take the zombie settings and never get here.
			if (getConfig().getBoolean("Mobs.pigzombie.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig()
						.getInt("Mobs.pigzombie.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.pigzombie.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Silverfish) {
			if (getConfig().getBoolean("Mobs.silverfish.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.silverfish.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.silverfish.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Skeleton) {
			if (getConfig().getBoolean("Mobs.skeleton.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.skeleton.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.skeleton.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Slime) {
			// Magma cubes never get here, being handled by the earlier MagmaCube branch; only
			// other Slime instances use the slime keys.
			if (getConfig().getBoolean("Mobs.slime.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.slime.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.slime.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Snowman) {
			if (getConfig().getBoolean("Mobs.snowman.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.snowman.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.snowman.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Spider) {
			// Cave spiders never reach this branch; only other Spider instances use the spider
			// keys.
			if (getConfig().getBoolean("Mobs.spider.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.spider.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.spider.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Squid) {
			if (getConfig().getBoolean("Mobs.squid.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.squid.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.squid.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Villager) {
			if (getConfig().getBoolean("Mobs.villager.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.villager.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt(
						"Mobs.villager.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Witch) {
			if (getConfig().getBoolean("Mobs.witch.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.witch.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.witch.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Wither) {
			if (getConfig().getBoolean("Mobs.wither.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.wither.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.wither.below")) {
					event.setCancelled(true);
				}
			}
		} else if (entity instanceof Wolf) {
			// Last branch; a spawned entity matching none of the types tested above is left alone.
			// Adding a mob type needs both a branch in this chain and matching defaults in
			// onEnable. Without the defaults, its enable key reads false and the branch never
			// cancels anything.
			if (getConfig().getBoolean("Mobs.wolf.enable")) {
				Location loc = event.getLocation();
				if (loc.getBlockY() > getConfig().getInt("Mobs.wolf.above")) {
					event.setCancelled(true);
				} else if (loc.getBlockY() < getConfig().getInt("Mobs.wolf.below")) {
					event.setCancelled(true);
				}
			}
		}

	}
}
