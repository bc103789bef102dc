/*
 * Tracks a per-player anger score that rises when logs near leaves are broken in forest or taiga
 * biomes and falls when saplings are placed. Breaking a log feeds the score into tiered
 * punishments. Above the configured threshold, each break adds mining fatigue, tool wear or
 * weakness, plus a random revenge roll. At 64 the player is killed and the score reset. Spirits
 * spawned by the revenge roll are recognised later in damage events only by their custom name, so
 * the spawning and damage handlers must use the same string.
 */
package jaldanex;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Husk;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ForestAngerListener implements Listener {

    private final JaldaNex plugin;
    /**
     * Anger per player UUID, held in memory. Entries are never removed, only reset to 0 after a
     * wrath kill, and an absent key is read as 0.
     */
    private final HashMap<UUID, Integer> forestAnger = new HashMap<>();
    private final Random random = new Random();

    public ForestAngerListener(JaldaNex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Biome biome = block.getBiome();
        String biomeName = biome.name();

        // Matching is by substring of the biome name, so every biome whose name contains FOREST or
        // TAIGA qualifies.
        if (!biomeName.contains("FOREST") && !biomeName.contains("TAIGA")) return;

        if (block.getType().name().endsWith("_LOG") && isLikelyATree(block)) {
            UUID uuid = player.getUniqueId();
            ItemStack tool = player.getInventory().getItemInMainHand();
            boolean isAxe = tool.getType().name().endsWith("_AXE");

            // Breaking without an axe costs double, so reaching the kill at 64 takes 64 logs with
            // an axe and 32 without.
            int angerIncrease = isAxe ? 1 : 2;
            int currentAnger = forestAnger.getOrDefault(uuid, 0) + angerIncrease;
            forestAnger.put(uuid, currentAnger);

            // Checked before the threshold effects, so the lethal break applies no other penalty,
            // and the reset to 0 stops an immediate repeat after respawn.
            if (currentAnger >= 64) {
                player.setHealth(0);
                player.getServer().broadcastMessage("§4☠ Player " + player.getName() + " was consumed by the Forest's Wrath for barbaric logging!");
                forestAnger.put(uuid, 0);
                return;
            }

            // Read limit from configuration
            int requiredLogs = plugin.getConfig().getInt("settings.required-broken-logs", 10);

            // This compares anger, not a log count: with the default 10 and no axe, the sixth log
            // (anger 12) triggers effects, while with an axe it is the eleventh.
            if (currentAnger > requiredLogs) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 0, false, false));

                // Each break here costs an axe one durability point. Non-axe tools, or axes whose
                // meta is not Damageable, get weakness instead.
                if (isAxe && tool.getItemMeta() instanceof Damageable damageable) {
                    damageable.setDamage(damageable.getDamage() + 1);
                    tool.setItemMeta(damageable);
                } else {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 0));
                    player.sendMessage("§cThe forest resists your bare hands!");
                }
                player.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, block.getLocation().add(0.5, 0.5, 0.5), 5, 0.2, 0.2, 0.2, 0.1);
                triggerForestRevenge(player, block);
            }
        }
    }

    /**
     * Scans the 5×5×5 box around the log (x and z from -2 to +2, y from -1 to +3, 125 blocks
     * including the log) and returns on the first leaf block of any kind.
     */
    private boolean isLikelyATree(Block block) {
        for (int x = -2; x <= 2; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -2; z <= 2; z++) {
                    Block relative = block.getRelative(x, y, z);
                    if (relative.getType().name().endsWith("_LEAVES")) return true;
                }
            }
        }
        return false;
    }

    private void triggerForestRevenge(Player player, Block brokenBlock) {
        FileConfiguration config = plugin.getConfig();
        World world = brokenBlock.getWorld();
        Location blockLocation = brokenBlock.getLocation();
        // One roll in 0–99 is split into consecutive bands. With the defaults 15, 5 and 10, rolls
        // 0–14 damage the axe, 15–19 bring lightning, 20–29 spawn spirits and 30–99 do nothing.
        int chance = random.nextInt(100);

        // Load chances dynamically from config.yml
        int axeChance = config.getInt("chances.axe-damage-chance", 15);
        int stormChance = config.getInt("chances.storm-chance", 5);
        int spiritChance = config.getInt("chances.spirit-spawn-chance", 10);

        if (chance < axeChance) {
            ItemStack tool = player.getInventory().getItemInMainHand();
            // The held item is checked again because the roll ignores how the log was broken, so a
            // player without an axe who lands in this band gets no penalty.
            if (tool.getType().name().endsWith("_AXE") && tool.getItemMeta() instanceof Damageable damageable) {
                damageable.setDamage(damageable.getDamage() + 3);
                tool.setItemMeta(damageable);
                player.sendMessage(config.getString("messages.axe-damaged"));
            }
        } else if (chance < (axeChance + stormChance)) {
            // A storm is only started if none is running, but the real lightning strike on the
            // player happens in either case.
            if (!world.hasStorm()) {
                world.setStorm(true);
                world.setThundering(true);
                world.setWeatherDuration(6000);
                world.setThunderDuration(6000);
                player.sendMessage(config.getString("messages.storm-started"));
            }
            world.strikeLightning(player.getLocation());
            player.sendMessage("§4⚡ Lightning punishes you for destroying trees!");
        } else if (chance < (axeChance + stormChance + spiritChance)) {
            player.sendMessage(config.getString("messages.spirit-spawned"));
            world.strikeLightningEffect(blockLocation);

            // Three husks land within ±2 blocks of the player on x and z. Each is placed one above
            // the highest block in its column, so it stands on the surface.
            for (int i = 0; i < 3; i++) {
                double offsetX = (random.nextDouble() - 0.5) * 4;
                double offsetZ = (random.nextDouble() - 0.5) * 4;
                Location spawnLoc = player.getLocation().add(offsetX, 0, offsetZ);
                spawnLoc.setY(world.getHighestBlockYAt(spawnLoc) + 1);

                Husk spirit = world.spawn(spawnLoc, Husk.class);
                // onEntityDamage matches this exact string, so the two must change together.
                spirit.setCustomName("§2Forest Spirit");
                spirit.setCustomNameVisible(true);
                spirit.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, false, false));
                spirit.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, false, false));
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();

        if (block.getType().name().endsWith("_SAPLING")) {
            UUID uuid = player.getUniqueId();
            FileConfiguration config = plugin.getConfig();
            World world = player.getWorld();

            // With no anger, a sapling only rewards: particles and a 10% chance (a roll below 10)
            // of an apple.
            if (!forestAnger.containsKey(uuid) || forestAnger.get(uuid) == 0) {
                world.spawnParticle(Particle.VILLAGER_HAPPY, block.getLocation().add(0.5, 0.5, 0.5), 15, 0.3, 0.3, 0.3, 0.1);
                if (random.nextInt(100) < 10) {
                    world.dropItemNaturally(block.getLocation().add(0, 1, 0), new ItemStack(Material.APPLE));
                    player.sendMessage("§a🌿 Nature thanks you for replanting and grants you a fruit!");
                }
                return;
            }

            int currentAnger = forestAnger.get(uuid);
            // Each sapling removes 4 anger, floored at 0. For example, 10 becomes 6, and 3 becomes
            // 0, which counts as forgiveness.
            int newAnger = Math.max(0, currentAnger - 4);
            forestAnger.put(uuid, newAnger);

            if (newAnger == 0) {
                world.spawnParticle(Particle.VILLAGER_HAPPY, block.getLocation().add(0.5, 0.5, 0.5), 30, 0.4, 0.4, 0.4, 0.1);
                // Clears any storm in the whole world, not only one started by
                // triggerForestRevenge.
                if (world.hasStorm()) {
                    world.setStorm(false);
                    world.setThundering(false);
                    Location lightningLoc = block.getLocation().clone().add(3, 0, 3);
                    world.strikeLightningEffect(lightningLoc);
                }
                player.sendMessage(config.getString("messages.forest-forgave"));
            } else {
                world.spawnParticle(Particle.VILLAGER_HAPPY, block.getLocation().add(0.5, 0.5, 0.5), 10, 0.2, 0.2, 0.2, 0.1);
                player.sendMessage(config.getString("messages.forest-calming") + " §7(Current Anger: " + newAnger + "/64)");
            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Spirits are identified only by husk type plus the exact custom name, so any husk with
        // that name poisons players it hits, for 80 ticks.
        if (event.getDamager() instanceof Husk spirit && "§2Forest Spirit".equals(spirit.getCustomName())) {
            if (event.getEntity() instanceof Player player) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 0));
            }
        }
    }
}
