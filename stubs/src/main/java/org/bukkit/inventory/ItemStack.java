// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemStack {

    private final Material type;
    private int damage;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }

    /**
     * Returns a Damageable even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() {
        Damageable meta = new Damageable();
        meta.setDamage(damage);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        if (meta instanceof Damageable damageable) damage = damageable.getDamage();
    }
}
