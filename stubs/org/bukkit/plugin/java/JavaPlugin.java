// Stands in for the Bukkit API's JavaPlugin: the data folder that the server hands in, and the
// defaults that the plug-in's jar holds.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class JavaPlugin
{
    File dataFolder;

    public void onEnable()
    {
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public void saveResource(String resourcePath, boolean replace)
    {
        File out = new File(dataFolder, resourcePath);
        if(out.exists() && !replace)
        {
            return;
        }
        try(InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath))
        {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch(IOException e)
        {
            System.err.println("Cannot save " + out + ": " + e);
        }
    }
}
