// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    AIR, OAK_LOG, OAK_LEAVES, OAK_SAPLING, IRON_AXE, APPLE
}
