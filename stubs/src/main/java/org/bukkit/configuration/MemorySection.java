// Stand-in for the Bukkit API (Minecraft 1.8): a section of values held in memory, nested by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements Configuration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Consulted for a path this section holds no value at. */
    protected MemorySection defaults;

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = values.get(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) {
            value = value instanceof MemorySection ? ((MemorySection) value).get(path.substring(dot + 1)) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) values.remove(path);
            else values.put(path, value);
            return;
        }
        String key = path.substring(0, dot);
        if (!(values.get(key) instanceof MemorySection)) {
            values.put(key, new MemorySection());
        }
        ((MemorySection) values.get(key)).set(path.substring(dot + 1), value);
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** The list's elements as strings; empty for a missing path. */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                // Any non-null element is added through toString, whereas Bukkit's getStringList
                // keeps only strings and primitive wrappers and skips maps and other objects.
                if (element != null) strings.add(element.toString());
            }
        }
        return strings;
    }

    /** The list's characters, a one-character string read as that character; empty for a missing path. */
    public List<Character> getCharacterList(String path) {
        List<Character> characters = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // Numbers are skipped here, whereas Bukkit's getCharacterList turns a number into the
            // character of its int value.
            for (Object element : (List<?>) value) {
                if (element instanceof Character) characters.add((Character) element);
                else if (element instanceof String && ((String) element).length() == 1) characters.add(((String) element).charAt(0));
            }
        }
        return characters;
    }

    public ConfigurationSection createSection(String path) {
        MemorySection section = new MemorySection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** This section's keys, and with deep the dotted paths below them too. */
    public Set<String> getKeys(boolean deep) {
        // Lists only this section's own values, whereas Bukkit's getKeys also adds the defaults'
        // keys while the root's copyDefaults option is on.
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (String below : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + '.' + below);
                }
            }
        }
        return keys;
    }

    /** Takes nested maps, as a YAML library reads them, as sections. */
    protected void load(Map<?, ?> data) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                MemorySection section = new MemorySection();
                section.load((Map<?, ?>) value);
                value = section;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }

    /**
     * The values as nested maps, characters as strings, as a YAML library writes them; with
     * withDefaults, the defaults of the paths left unset too.
     */
    protected Map<String, Object> toMap(boolean withDefaults) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            map.put(entry.getKey(), plain(entry.getValue()));
        }
        if (withDefaults && defaults != null) addMissing(map, defaults.toMap(false));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> map, Map<String, Object> defaultMap) {
        for (Map.Entry<String, Object> entry : defaultMap.entrySet()) {
            Object value = map.get(entry.getKey());
            if (value == null) map.put(entry.getKey(), entry.getValue());
            else if (value instanceof Map && entry.getValue() instanceof Map) {
                addMissing((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
            }
        }
    }

    private static Object plain(Object value) {
        if (value instanceof MemorySection) return ((MemorySection) value).toMap(false);
        if (value instanceof Character) return value.toString();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(plain(element));
            return list;
        }
        return value;
    }
}
