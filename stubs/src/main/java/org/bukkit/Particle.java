// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle {
    DAMAGE_INDICATOR, VILLAGER_HAPPY
}
