// Stand-in for Bukkit's Husk.
package org.bukkit.entity;

import org.bukkit.Location;

public class Husk extends Entity {

    public Husk(Location location) {
        super(location);
    }
}
