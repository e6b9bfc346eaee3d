//Stand-in for the Bukkit server API: the settings of a YAML file, read and set by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class FileConfiguration {

	private final Map<String, Object> root;

	public FileConfiguration(InputStream in){
		LoaderOptions options = new LoaderOptions();
		options.setTagInspector(tag -> tag.getClassName().equals(Location.class.getName()));
		Map<String, Object> map = new Yaml(new Constructor(options)).load(in);
		root = map == null ? new LinkedHashMap<>() : map;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)){
			new Yaml(options).dump(root, out);
		}
	}

	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	//A new list each time, so the caller may change it.
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List){
			for(Object o : (List<?>) value){
				// Every element is turned into text here, null included; Bukkit's getStringList
				// keeps only strings and primitive wrappers.
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		// A null value is stored here as it is; Bukkit removes the key instead.
		section.put(keys[keys.length - 1], value);
	}
}
