// Stand-in for the Bukkit API: a plugin's config.yml, with defaults that fill the keys it lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	/**
	 * Loads the file when it exists; else the configuration starts empty.
	 */
	public FileConfiguration(File file) throws IOException {
		this.file = file;
		Map<String, Object> loaded = null;
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				loaded = new Yaml().load(in);
			}
		}
		this.root = loaded != null ? loaded : new LinkedHashMap<String, Object>();
	}

	/**
	 * A dotted path such as "Mobs.zombie.above" names nested sections.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Returns this configuration itself, where Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * The file's value at the path, else its default, else null.
	 */
	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node != null ? node : defaults.get(path);
	}

	/**
	 * Writes the file's values, and with copyDefaults on each default whose key the file lacks.
	 */
	@SuppressWarnings("unchecked")
	public void save() throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				String[] keys = entry.getKey().split("\\.");
				Map<String, Object> section = root;
				for (int i = 0; i < keys.length - 1; i++) {
					if (!(section.get(keys[i]) instanceof Map)) {
						section.put(keys[i], new LinkedHashMap<String, Object>());
					}
					section = (Map<String, Object>) section.get(keys[i]);
				}
				if (!section.containsKey(keys[keys.length - 1])) {
					section.put(keys[keys.length - 1], entry.getValue());
				}
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, out);
		}
	}
}
