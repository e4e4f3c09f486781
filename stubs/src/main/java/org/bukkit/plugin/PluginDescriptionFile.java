// Stand-in for the Bukkit API: a plugin's name and main class, read from its plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String main;

	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> yaml = new Yaml().load(in);
		// A missing key gives the text "null", where Bukkit rejects the file.
		this.name = String.valueOf(yaml.get("name"));
		this.main = String.valueOf(yaml.get("main"));
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}
}
