// An example doing the server's part: a player with an axe cuts a tree, plants saplings, meets spirits.
package example;

import java.io.File;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds a log under leaves, a sapling and an axe-holding player, loads the plug-in, fires break,
 * place and per-entity damage events, then prints the player's messages, world output and effects.
 */
public class ForestExample {

    public final World world = new World(Biome.FOREST);
    public final Block log = tree(world), sapling = world.getBlockAt(1, 64, 1);
    public Player player;

    // A log with leaves above it.
    public static Block tree(World world) {
        world.getBlockAt(0, 67, 0).setType(Material.OAK_LEAVES);
        Block log = world.getBlockAt(0, 64, 0);
        log.setType(Material.OAK_LOG);
        return log;
    }

    // Enables the plug-in; the player holds an axe.
    public JavaPlugin start(File plugins) throws ReflectiveOperationException {
        sapling.setType(Material.OAK_SAPLING);
        Server server = new Server(plugins);
        player = new Player(server, "Steve", new Location(world, 2, 64, 0));
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_AXE));
        return server.loadPlugin();
    }

    public void call(Object event, int times) throws ReflectiveOperationException {
        for (int i = 0; i < times; i++) player.getServer().getPluginManager().callEvent(event);
    }

    public static void main(String[] args) throws Exception {
        ForestExample run = new ForestExample();
        JavaPlugin plugin = run.start(new File("plugins"));
        run.call(new BlockBreakEvent(run.log, run.player), plugin.getConfig().getInt("settings.required-broken-logs", 10) + 5);
        run.call(new BlockPlaceEvent(run.sapling, run.player), 5);
        for (Entity spirit : run.world.entities) run.call(new EntityDamageByEntityEvent(spirit, run.player), 1);
        System.out.println(String.join("\n", run.player.messages) + "\n" + run.world.shown + "\n" + run.player.effects);
        plugin.onDisable();
    }
}
