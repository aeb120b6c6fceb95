// Stands in for the Bukkit API's YamlConfiguration: reads a YAML file with SnakeYAML and answers
// dotted paths such as "items.5-0.buy". A missing path gives null, 0 or false.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
    private final Map<?, ?> root;

    private YamlConfiguration(Map<?, ?> root)
    {
        this.root = root;
    }

    public static YamlConfiguration loadConfiguration(File file)
    {
        try(InputStream in = new FileInputStream(file))
        {
            Object loaded = new Yaml().load(in);
            return new YamlConfiguration(loaded instanceof Map ? (Map<?, ?>) loaded : Map.of());
        }
        catch(IOException e)
        {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(Map.of());
        }
    }

    private Object get(String path)
    {
        Object value = root;
        for(String key : path.split("\\."))
        {
            // Keys are matched as strings, so a key that SnakeYAML reads as a number, such as 6
            // instead of 6-0, is not found here; Bukkit stores every key as a string.
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }
}
