// Stands in for the Bukkit API's MaterialData: the data value alone.
package org.bukkit.material;

public class MaterialData
{
    private final byte data;

    public MaterialData(byte data)
    {
        this.data = data;
    }

    public byte getData()
    {
        return data;
    }
}
