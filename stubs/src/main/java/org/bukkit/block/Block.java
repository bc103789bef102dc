// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;

public record Block(World getWorld, int x, int y, int z) {

    /**
     * Every block reports its world's single biome, whatever its position.
     */
    public Biome getBiome() { return getWorld.biome; }
    public Material getType() { return getWorld.types.getOrDefault(this, Material.AIR); }
    public void setType(Material type) { getWorld.types.put(this, type); }
    public Location getLocation() { return new Location(getWorld, x, y, z); }
    public Block getRelative(int dx, int dy, int dz) { return new Block(getWorld, x + dx, y + dy, z + dz); }
}
