/*
 * Drives the JaldaNex plug-in through the ForestExample stub server and judges it only by what the
 * stubs record: messages, world.shown, potion effects, health and axe wear. Each test writes
 * config.yml before enabling, which fixes the limit, the chances and one-word messages, then fires
 * break, place or damage events with call. JUnit makes a new instance per test, so world, log and
 * sapling start fresh.
 */
package jaldanex;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import org.bukkit.World;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ForestExample;

class ForestAngerListenerTest extends ForestExample {

    @TempDir
    File plugins;

    /**
     * The file must be written before enabling: the stub saveDefaultConfig keeps an existing file,
     * so these values are read and not the bundled ones.
     */
    void start(int limit, int axeChance, int stormChance, int spiritChance) throws Exception {
        Files.writeString(Files.createDirectories(plugins.toPath().resolve("JaldaNex")).resolve("config.yml"), "settings: {required-broken-logs: %d}\nchances: {axe-damage-chance: %d, storm-chance: %d, spirit-spawn-chance: %d}\nmessages: {axe-damaged: axe, storm-started: storm, spirit-spawned: spirits, forest-forgave: forgave, forest-calming: calm}"
                .formatted(limit, axeChance, stormChance, spiritChance));
        start(plugins);
    }

    void hit(Block block, int times) throws Exception { call(new BlockBreakEvent(block, player), times); }
    void hand() { player.getInventory().setItemInMainHand(new ItemStack(AIR)); }
    int damage() { return ((Damageable) player.getInventory().getItemInMainHand().getItemMeta()).getDamage(); }

    /**
     * Returns every message received so far, not only the one from this planting.
     */
    String plant() throws Exception {
        call(new BlockPlaceEvent(sapling, player), 1);
        return player.messages.toString();
    }

    @Test
    void enableWritesOrKeepsConfig() throws Exception {
        // Assumes the bundled required-broken-logs is 10. After the file is edited to 3, a second
        // enable must read 3, which shows that an existing file is kept.
        start(plugins).onDisable();
        Path config = plugins.toPath().resolve("JaldaNex/config.yml");
        Files.writeString(config, Files.readString(config).replace(": 10", ": 3"));
        assertEquals(3, start(plugins).getConfig().getInt("settings.required-broken-logs", 0));
    }

    @Test
    void angerCountsForestLogsNearLeaves() throws Exception {
        // Worked count: one planting takes one point (see saplingsCalmUntilForgiven), so 4 means 5
        // before it. Those 5 come from two axe and two bare-hand forest breaks plus the taiga log;
        // the plains log, the sapling and the leafless log add nothing.
        start(63, 0, 0, 0);
        hit(log, 2);
        hand();
        hit(log, 2);
        hit(tree(new World(Biome.TAIGA)), 1);
        hit(tree(new World(Biome.PLAINS)), 1);
        hit(sapling, 1);
        // Removes the leaves three blocks above the log.
        world.getBlockAt(0, 67, 0).setType(AIR);
        hit(log, 1);
        assertEquals("[calm §7(Current Anger: 4/64)]", plant());
    }

    @Test
    void pastTheLimitPenalties() throws Exception {
        start(1, 0, 0, 0);
        hit(log, 2);
        assertEquals(1, damage());
        hand();
        hit(log, 1);
        assertEquals(List.of(SLOW_DIGGING, SLOW_DIGGING, WEAKNESS), player.effects);
    }

    @Test
    void revengeCracksAxes() throws Exception {
        // At limit 0 with axe chance 100, one break must add 4 wear and send only the axe message.
        start(0, 100, 0, 0);
        hit(log, 1);
        assertEquals(4, damage());
        assertEquals("[axe]", player.messages.toString());
    }

    @Test
    void revengeCallsOneStorm() throws Exception {
        // Two breaks must give one storm message but two real strikes; strikeLightningEffect
        // entries are not counted.
        start(0, 0, 100, 0);
        hit(log, 2);
        assertTrue(world.hasStorm() && world.thundering);
        assertEquals(1, Collections.frequency(player.messages, "storm"));
        assertEquals(2, Collections.frequency(world.shown, "lightning"));
    }

    @Test
    void revengeRaisesSpirits() throws Exception {
        start(0, 0, 0, 100);
        hit(log, 1);
        assertEquals("[spirits]", player.messages.toString());
        // Index 2 is the third spawn; the player is never in world.entities.
        Entity spirit = world.entities.get(2);
        assertEquals("§2Forest Spirit", spirit.getCustomName());
        assertEquals(List.of(INVISIBILITY, SPEED), spirit.effects);
        assertEquals(world.getHighestBlockYAt(spirit.getLocation()) + 1, spirit.getLocation().y);
    }

    @Test
    void anger64Kills() throws Exception {
        start(63, 0, 0, 0);
        Player other = new Player(player.getServer(), "Alex", player.getLocation());
        hand();
        hit(log, 33);
        assertEquals(0, player.health);
        assertTrue(other.messages.get(0).contains("Steve was consumed"));
        assertTrue(plant().endsWith("forgave]"));
    }

    @Test
    void saplingsAtZeroAngerReward() throws Exception {
        start(10, 0, 0, 0);
        // Plants up to 500 times until a message arrives, then expects an APPLE drop among the
        // shown items.
        for (int i = 0; i < 500 && player.messages.isEmpty(); i++) plant();
        assertTrue(world.shown.contains("APPLE"));
    }

    @Test
    void saplingsCalmUntilForgiven() throws Exception {
        start(63, 0, 0, 0);
        hand();
        hit(log, 3);
        world.setStorm(true);
        assertEquals("[calm §7(Current Anger: 2/64)]", plant());
        assertTrue(plant().endsWith("forgave]"));
        assertFalse(world.hasStorm());
    }

    @Test
    void onlyForestSpiritsPoison() throws Exception {
        start(0, 0, 0, 100);
        hit(log, 1);
        // This Husk is not a spirit, so its hit must add nothing. entities.get(0) is a spirit from
        // the break, and its hit adds POISON after the break's SLOW_DIGGING.
        call(new EntityDamageByEntityEvent(world.spawn(player.getLocation(), Husk.class), player), 1);
        call(new EntityDamageByEntityEvent(world.entities.get(0), player), 1);
        assertEquals(List.of(SLOW_DIGGING, POISON), player.effects);
    }
}
