// Stand-in for the Bukkit API and for the server that hosts a plugin: it loads one plugin, enables
// it, fires the creature spawns read from standard input, and disables it at the end of the input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Loads the plugin from a jar or classes folder, gives it a data folder named after it in
	 * pluginsFolder, and enables it. The plugin's own classes come from that path; the API is the
	 * server's.
	 */
	public JavaPlugin load(File path, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() },
				Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && !name.startsWith("org.bukkit.") && findResource(name.replace('.', '/') + ".class") != null) {
						loaded = findClass(name);
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Fires a spawn of the named org.bukkit.entity type at height y through the plugin manager.
	 */
	public CreatureSpawnEvent spawn(String type, double y) throws ClassNotFoundException {
		Class<?> entityType = Class.forName("org.bukkit.entity." + type);
		// Every method of this entity returns null, unlike a real Bukkit entity.
		LivingEntity entity = (LivingEntity) Proxy.newProxyInstance(entityType.getClassLoader(),
				new Class<?>[] { entityType }, (proxy, method, args) -> null);
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity, new Location(y));
		pluginManager.callEvent(event);
		return event;
	}

	/**
	 * Runs the plugin jar given as the only argument, with its data folder beside the jar. Each
	 * input line "Type y" spawns one creature and prints whether it spawned or was cancelled.
	 */
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server();
		JavaPlugin plugin = server.load(jar, jar.getParentFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words.length == 2) {
				CreatureSpawnEvent event = server.spawn(words[0], Double.parseDouble(words[1]));
				System.out.println(words[0] + " at Y " + words[1] + ": "
						+ (event.isCancelled() ? "cancelled" : "spawned"));
			}
		}
		plugin.onDisable();
	}
}
