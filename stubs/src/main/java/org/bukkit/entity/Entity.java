// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.potion.*;

public class Entity {

    private final Location location;
    private String customName;
    public final List<PotionEffectType> effects = new ArrayList<>();

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Keeps only the type and returns nothing, unlike Bukkit's boolean result.
     */
    public void addPotionEffect(PotionEffect effect) { effects.add(effect.type()); }
    public String getCustomName() { return customName; }
    public void setCustomName(String customName) { this.customName = customName; }
    public void setCustomNameVisible(boolean visible) { }
}
