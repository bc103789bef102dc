// Stand-in for Bukkit's Server.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    public final List<Player> players = new ArrayList<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    /**
     * Not part of Bukkit's Server: builds plugin.yml's main class, gives it a folder named after
     * name and enables it.
     */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        ClassLoader loader = Server.class.getClassLoader();
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main"), true, loader).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public void broadcastMessage(String message) {
        System.out.println(message);
        for (Player player : players) player.sendMessage(message);
    }
}
