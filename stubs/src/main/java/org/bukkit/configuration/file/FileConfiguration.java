// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public record FileConfiguration(Object yaml) {

    private Object get(String path) {
        Object value = yaml;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }
    /**
     * No defaults section: missing keys give null here.
     */
    public String getString(String path) { return Objects.toString(get(path), null); }
}
