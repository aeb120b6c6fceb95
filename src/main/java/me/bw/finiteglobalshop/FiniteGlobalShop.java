/*
 * Loads the plug-in's YAML files from its data folder on enable, copying any missing one out of
 * the jar first. It keeps the shop and language files, the logging switch and the log path in
 * static fields, which stay unset until onEnable runs.
 */
package me.bw.finiteglobalshop;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FiniteGlobalShop extends JavaPlugin
{
    public static YamlConfiguration shopConfig;
    public static YamlConfiguration langConfig;
    public static boolean logTransactions;
    public static File transactionsFile;
    
    @Override
    public void onEnable()
    {
        YamlConfiguration config = loadConfig("config.yml");
        shopConfig = loadConfig("shop.yml");
        langConfig = loadConfig("lang.yml");
        // A missing key reads as false, so logging is off unless config.yml sets it.
        logTransactions = config.getBoolean("log-transactions");
        transactionsFile = new File(getDataFolder(), "transactions.log");
    }
    
    /**
     * Copies the default from the jar when the data folder has no such file yet, then loads it.
     */
    private YamlConfiguration loadConfig(String name)
    {
        File file = new File(getDataFolder(), name);
        
        if(!file.exists())
        {
            saveResource(name, false);
        }
        
        return YamlConfiguration.loadConfiguration(file);
    }
}
