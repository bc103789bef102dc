// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {

    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    public double health = 20;
    public final List<String> messages = new ArrayList<>();

    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
        server.players.add(this);
    }

    public Server getServer() { return server; }
    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Accepts any value, while Bukkit rejects health outside zero to the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public void sendMessage(String message) { messages.add(message); }
}
