package me.belsano.monsterLib.example;

import java.io.File;

import me.belsano.monsterLib.monster.ExampleMonster;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.Plugin;

/**
 * The start: an example that plays the server's part on the stand-in in stubs/, and no more. It
 * loads MonsterLib from plugin.yml, wraps an entity as an ExampleMonster, has a player right-click
 * it, runs the server for five seconds and stops it. It is not part of the plug-in's jar.
 */
public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        World world = new World();
        server.getWorlds().add(world);
        Chunk chunk = world.addChunk();
        LivingEntity zombie = chunk.spawn(new LivingEntity());
        chunk.spawn(new Slime(2));
        Player player = chunk.spawn(new Player("Steve"));

        Plugin plugin = server.getPluginManager().loadPlugin();
        System.out.println("Enabling " + plugin.getClass().getName() + " from plugin.yml");
        server.getPluginManager().enablePlugin(plugin);

        new ExampleMonster(zombie);
        System.out.println("Steve right-clicks the ExampleMonster:");
        server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, zombie));
        server.tick(100);

        System.out.println("Disabling the plug-in");
        server.getPluginManager().disablePlugin(plugin);
        File file = new File("plugins/monsterLib/monsters/" + zombie.getUniqueId() + ".txt");
        System.out.println(file.exists() ? "Saved on disable: " + file.getPath() : "No save file written");
    }
}
