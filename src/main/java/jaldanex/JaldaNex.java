package jaldanex;

import org.bukkit.plugin.java.JavaPlugin;

public final class JaldaNex extends JavaPlugin {

    /**
     * The config must be written before the listener exists, because every handler reads its
     * settings through this plugin's getConfig.
     */
    @Override
    public void onEnable() {
        // Generate the default config.yml file if it does not exist yet
        saveDefaultConfig();

        // Register the event listener, passing in the current plugin instance to access config
        getServer().getPluginManager().registerEvents(new ForestAngerListener(this), this);

        getLogger().info("JaldaNex has been successfully enabled with config.yml support!");
    }

    @Override
    public void onDisable() {
        getLogger().info("JaldaNex has been disabled.");
    }
}
