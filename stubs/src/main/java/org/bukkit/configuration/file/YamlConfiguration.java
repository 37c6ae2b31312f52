package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's YamlConfiguration: reads and writes YAML through snakeyaml. */
public class YamlConfiguration extends FileConfiguration {

	/** A file that is missing or not valid YAML gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(file);
		} catch (Exception e) {
			if(file.exists()) System.out.println("Cannot load " + file + ": " + e);
		}
		return c;
	}

	/** Text that is not a YAML mapping throws and leaves the values as they were. */
	public void load(File file) throws IOException {
		Map<String, Object> m = new Yaml().load(Files.readString(file.toPath()));
		map = m == null ? new LinkedHashMap<>() : m;
	}

	public void save(File file) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(o).dump(map));
	}
}
