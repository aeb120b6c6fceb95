// Stands in for the Bukkit API's ChatColor: only what the plug-in calls.
package org.bukkit;

public class ChatColor
{
    public static String stripColor(String input)
    {
        return input == null ? null : input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
    }
}
