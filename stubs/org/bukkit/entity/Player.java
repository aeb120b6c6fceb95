// Stands in for the Bukkit API's Player: a plain class built from a name and the held stack.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Player
{
    private final String name;
    private final ItemStack itemInHand;

    public Player(String name, ItemStack itemInHand)
    {
        this.name = name;
        this.itemInHand = itemInHand;
    }

    public String getName()
    {
        return name;
    }

    public ItemStack getItemInHand()
    {
        return itemInHand;
    }
}
