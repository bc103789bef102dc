// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() { }
    public void onDisable() { }
    public Server getServer() { return server; }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A missing file throws here, and no bundled defaults are attached; Bukkit gives an empty
     * config backed by them.
     */
    public FileConfiguration getConfig() {
        if (config != null) return config;
        try {
            return config = new FileConfiguration(new Yaml().load(Files.readString(dataFolder.toPath().resolve("config.yml"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
