// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {

    public final Biome biome;
    public final Map<Block, Material> types = new HashMap<>();
    private boolean storm;
    public boolean thundering;
    public final List<String> shown = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public World(Biome biome) {
        this.biome = biome;
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    /**
     * Both duration setters ignore their ticks here.
     */
    public void setWeatherDuration(int ticks) { }
    public void setThunderDuration(int ticks) { }
    public void strikeLightning(Location location) { shown.add("lightning"); }
    public void strikeLightningEffect(Location location) { shown.add("lightning effect"); }
    public void dropItemNaturally(Location location, ItemStack item) { shown.add(item.getType().name()); }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double speed) {
        shown.add(particle.name());
    }

    public int getHighestBlockYAt(Location location) {
        int x = (int) Math.floor(location.x), z = (int) Math.floor(location.z), y = 319;
        while (y > -64 && getBlockAt(x, y, z).getType() == Material.AIR) y--;
        return y;
    }

    /**
     * Always builds a Husk, so any other requested type fails the cast, unlike Bukkit, which
     * spawns the given type.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity = type.cast(new Husk(location));
        entities.add(entity);
        return entity;
    }
}
