// Stands in for the Bukkit server's part of a start: reads plugin.yml from the classpath, creates
// its main class with <plugins folder>/<name>/ as its data folder and calls onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
    public static JavaPlugin enable(File pluginsFolder) throws Exception
    {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " in " + plugin.dataFolder);
        return plugin;
    }

    public static void main(String[] args) throws Exception
    {
        enable(new File(args.length > 0 ? args[0] : "plugins"));
    }
}
