/*
 * Test base: subclasses use the protected fields, add entities with spawn and find save files with
 * saveFile, while Recorder logs which hooks ran. Because the tracked monster list and the save
 * folder outlive any one server, startServer clears both before building the new one, so that an
 * earlier test's wrappers and files do not leak in.
 */
package me.belsano.monsterLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.belsano.monsterLib.monster.MonsterWrapper;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityPortalExitEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.event.entity.EntityMountEvent;

/**
 * Each test runs on a new stand-in server with one world and one chunk, and MonsterLib loaded from
 * plugin.yml and enabled the host's way.
 */
public abstract class ServerTest {
    protected Server server;
    protected World world;
    protected Chunk chunk;
    /**
     * This is not final, since a test may load and enable a new plug-in instance in its place.
     */
    protected Plugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        // getMonsters is static, so its list can outlive the server, and clearing it keeps an
        // earlier test's wrappers out of this one.
        MonsterWrapper.getMonsters().clear();
        // listFiles returns null while the folder does not exist, which becomes an empty array
        // here; only the files are deleted and the folder stays.
        File[] files = new File("plugins/monsterLib/monsters").listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        // The server is registered with Bukkit before the plug-in loads, so the plug-in's calls
        // through Bukkit reach this server.
        server = new Server();
        Bukkit.setServer(server);
        world = new World();
        server.getWorlds().add(world);
        chunk = world.addChunk();
        // The plug-in is enabled last, against a world that already has its chunk.
        plugin = server.getPluginManager().loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
    }

    /**
     * Puts a plain LivingEntity in the test's one chunk, where World.getEntities lists it while
     * the chunk is loaded.
     */
    protected LivingEntity spawn() {
        return chunk.spawn(new LivingEntity());
    }

    /**
     * Gives the path where a save is expected: the entity's UUID plus .txt in the monsters folder,
     * relative to the working directory.
     */
    protected static File saveFile(LivingEntity entity) {
        return new File("plugins/monsterLib/monsters/" + entity.getUniqueId() + ".txt");
    }

    /**
     * A wrapper that records which of its hooks ran. Its list is a field, so it is saved too.
     */
    public static class Recorder extends MonsterWrapper {
        /**
         * A fixed serialVersionUID keeps saved files readable after a change to this class that
         * would otherwise alter the default id.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Holds the hook names in call order, and tests also add markers to it to check that saved
         * state returns.
         */
        public final List<String> hooks = new ArrayList<>();
        public boolean removeOnUpdate;

        public Recorder(LivingEntity livingEntity) {
            super(livingEntity);
        }


        /**
         * The hook is logged before removing, so the update is recorded even for a wrapper that
         * takes itself out.
         */
        @Override public void update() { hooks.add("update"); if (removeOnUpdate) remove(); }
        @Override public void onDamage(EntityDamageEvent e) { hooks.add("onDamage"); }
        @Override public void onDamageByEntity(EntityDamageByEntityEvent e) { hooks.add("onDamageByEntity"); }
        @Override public void onDamageEntity(EntityDamageByEntityEvent e) { hooks.add("onDamageEntity"); }
        @Override public void onPortalEnter(EntityPortalEnterEvent e) { hooks.add("onPortalEnter"); }
        @Override public void onPortalExit(EntityPortalExitEvent e) { hooks.add("onPortalExit"); }
        @Override public void onPortal(EntityPortalEvent e) { hooks.add("onPortal"); }
        @Override public void onVehicleEnter(VehicleEnterEvent e) { hooks.add("onVehicleEnter"); }
        @Override public void onVehicleExit(VehicleExitEvent e) { hooks.add("onVehicleExit"); }
        @Override public void onEntityMount(EntityMountEvent e) { hooks.add("onEntityMount"); }
        @Override public void onEntityDismount(EntityDismountEvent e) { hooks.add("onEntityDismount"); }
        @Override public void onTame(EntityTameEvent e) { hooks.add("onTame"); }
        @Override public void onPlayerShearEntity(PlayerShearEntityEvent e) { hooks.add("onPlayerShearEntity"); }
        @Override public void onDeath(EntityDeathEvent e) { hooks.add("onDeath"); }
        @Override public void onSlimeSplit(SlimeSplitEvent e) { hooks.add("onSlimeSplit"); }
        @Override public void onChunkLoad(ChunkLoadEvent e) { hooks.add("onChunkLoad"); }
        @Override public void onChunkUnload(ChunkUnloadEvent e) { hooks.add("onChunkUnload"); }
    }
}
