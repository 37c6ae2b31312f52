package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the server API's FileConfiguration: values under dotted paths, each dot a nested section. */
public abstract class FileConfiguration {

	protected Map<String, Object> map = new LinkedHashMap<>();

	private Object get(String path) {
		Object v = map;
		for(String k : path.split("\\.")) v = v instanceof Map<?, ?> m ? m.get(k) : null;
		return v;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] k = path.split("\\.");
		Map<String, Object> m = map;
		for(int i = 0; i < k.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(k[i], x -> new LinkedHashMap<>());
		// Null is stored here as an entry, unlike Bukkit, where setting null removes the key.
		m.put(k[k.length - 1], value);
	}
}
