/*
 * Tests the DenySpawn plugin end to end: each test starts a fresh Server that loads the plugin
 * from target/classes with its data folder under a temporary plugins folder, sometimes after
 * writing a config.yml there first. It then fires spawns at chosen heights and checks whether they
 * were cancelled. A handler on the "Minecraft" logger collects messages so the enable and disable
 * lines can be checked, and the saved config is read back with SnakeYAML.
 */
package com.raldanex.denyspawn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin from target/classes as the stand-in server does, into a temporary plugins
 * folder, and fires spawns through its PluginManager.
 */
public class MainTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance per test, so each test starts with an empty list.
	 */
	private final List<String> logged = new ArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@Before
	public void listen() {
		// Attached per test and removed after it, so handlers don't pile up on the shared logger
		// across tests.
		Logger.getLogger("Minecraft").addHandler(handler);
	}

	@After
	public void stopListening() {
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/**
	 * Reassigned by each start(), so cancelled() fires into the most recently loaded plugin and
	 * needs start() to have run first.
	 */
	private Server server;

	private JavaPlugin start() throws Exception {
		server = new Server();
		return server.load(new File("target/classes"), plugins.getRoot());
	}

	private boolean cancelled(String type, double y) throws Exception {
		return server.spawn(type, y).isCancelled();
	}

	private File config() {
		return new File(plugins.getRoot(), "DenySpawn/config.yml");
	}

	private void writeConfig(String yaml) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> mobs() throws Exception {
		try (InputStream in = new FileInputStream(config())) {
			// SnakeYAML loads plain integers as Integer, so the int literals in the asserts below
			// compare equal.
			return (Map<String, Map<String, Object>>) new Yaml().<Map<String, Object>>load(in).get("Mobs");
		}
	}

	@Test
	public void enableWritesEveryTypeAndKeepsOwnerValues() throws Exception {
		start();
		assertTrue(logged.contains("[DenySpawn] has been enabled!"));
		Map<String, Map<String, Object>> mobs = mobs();
		assertEquals(27, mobs.size());
		for (Map<String, Object> keys : mobs.values()) {
			assertEquals(true, keys.get("enable"));
			assertEquals(50, keys.get("above"));
			assertEquals(20, keys.get("below"));
		}

		// The second start reads this edited file: above stays 70, the missing below is filled
		// with 20, and the types absent from the file are added again.
		writeConfig("Mobs:\n  zombie:\n    enable: true\n    above: 70\n");
		start();
		mobs = mobs();
		assertEquals(70, mobs.get("zombie").get("above"));
		assertEquals(20, mobs.get("zombie").get("below"));
		assertEquals(27, mobs.size());
		// The window is now 20..70, so Y 70 is still allowed.
		assertFalse(cancelled("Zombie", 70));
	}

	@Test
	public void spawnFilterKeepsTheWindowInclusive() throws Exception {
		start();
		// Both bounds pass and one past either side is cancelled: 20 and 50 spawn, 19 and 51
		// don't.
		assertFalse(cancelled("Zombie", 20));
		assertFalse(cancelled("Zombie", 50));
		assertTrue(cancelled("Zombie", 19));
		assertTrue(cancelled("Zombie", 51));
	}

	@Test
	public void disableLogs() throws Exception {
		start().onDisable();
		assertTrue(logged.contains("[DenySpawn] has been disabled!"));
	}

	@Test
	public void subtypesFollowTheirOwnKeys() throws Exception {
		writeConfig("Mobs:\n  zombie: {above: 100}\n  cow: {above: 100}\n  spider: {above: 100}\n"
				+ "  slime: {above: 100}\n");
		start();
		for (String supertype : new String[] { "Zombie", "Cow", "Spider", "Slime" }) {
			assertFalse(supertype, cancelled(supertype, 60));
		}
		for (String subtype : new String[] { "PigZombie", "MushroomCow", "CaveSpider", "MagmaCube" }) {
			// Each subtype keeps its own default window of 20..50, so Y 60 is cancelled even
			// though its supertype allows it.
			assertTrue(subtype, cancelled(subtype, 60));
		}
	}

	@Test
	public void disabledAndUnnamedTypesSpawnAnywhereAndYIsFloored() throws Exception {
		writeConfig("Mobs:\n  wolf: {enable: false}\n");
		start();
		assertFalse(cancelled("Wolf", 0));
		assertFalse(cancelled("Wolf", 200));
		assertFalse(cancelled("LivingEntity", 0));
		assertFalse(cancelled("LivingEntity", 200));
		// 50.9 floors to block Y 50, the top of the default window.
		assertFalse(cancelled("Zombie", 50.9));
	}
}
