// Stands in for the Bukkit API's ItemStack: a type id and a data value.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack
{
    private final int typeId;
    private final MaterialData data;

    public ItemStack(int typeId, byte data)
    {
        this.typeId = typeId;
        this.data = new MaterialData(data);
    }

    public int getTypeId()
    {
        return typeId;
    }

    public MaterialData getData()
    {
        return data;
    }
}
