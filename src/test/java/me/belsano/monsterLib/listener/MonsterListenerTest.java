/*
 * Checks that events sent through the plug-in manager reach the hooks of the wrapper of the
 * event's entity and of no other. Tests wrap spawned entities in Recorder or ExampleMonster, send
 * events with call, and compare the logged hooks or sent messages. Death and slime splitting are
 * checked for when a wrapper leaves the tracked list, and chunk unload and load for saving and
 * restoring.
 */
package me.belsano.monsterLib.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.belsano.monsterLib.ServerTest;
import me.belsano.monsterLib.monster.ExampleMonster;
import me.belsano.monsterLib.monster.MonsterWrapper;

import org.bukkit.Chunk;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityPortalExitEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.junit.jupiter.api.Test;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.event.entity.EntityMountEvent;

class MonsterListenerTest extends ServerTest {

    /**
     * Sends the event through the plug-in manager, as the host would, so the plug-in's handlers
     * receive it.
     */
    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    @Test
    void eventsReachTheHooksOfTheirEntitysWrapper() {
        LivingEntity victim = spawn();
        LivingEntity damager = spawn();
        // Events about this unwrapped entity must reach no Recorder and must not fail.
        LivingEntity unwrapped = spawn();
        Recorder victimMonster = new Recorder(victim);
        Recorder damagerMonster = new Recorder(damager);

        // This one event is expected to reach the victim as onDamage and onDamageByEntity, and the
        // damager as onDamageEntity.
        call(new EntityDamageByEntityEvent(damager, victim));
        call(new EntityDamageByEntityEvent(unwrapped, unwrapped));
        call(new EntityPortalEnterEvent(victim));
        call(new EntityPortalExitEvent(victim));
        call(new EntityPortalEvent(victim));
        call(new VehicleEnterEvent(victim));
        call(new VehicleExitEvent(victim));
        call(new EntityMountEvent(victim));
        call(new EntityDismountEvent(victim));
        call(new EntityTameEvent(victim));
        call(new EntityTameEvent(unwrapped));

        // The copy is sorted because the test fixes which hooks ran and how often, not their
        // order.
        List<String> hooks = new ArrayList<>(victimMonster.hooks);
        hooks.sort(null);
        assertEquals(List.of("onDamage", "onDamageByEntity", "onEntityDismount", "onEntityMount", "onPortal",
                "onPortalEnter", "onPortalExit", "onTame", "onVehicleEnter", "onVehicleExit"), hooks);
        assertEquals(List.of("onDamageEntity"), damagerMonster.hooks);
    }

    @Test
    void shearingReachesTheShearedEntitysWrapper() {
        Recorder monster = new Recorder(spawn());
        call(new PlayerShearEntityEvent(monster.getEntity()));
        assertEquals(List.of("onPlayerShearEntity"), monster.hooks);
    }

    @Test
    void exampleMonsterAnswersOnlyThePlayerWhoClicked() {
        // Each player collects its messages through an anonymous subclass that overrides
        // sendMessage.
        List<String> toAlex = new ArrayList<>();
        List<String> toSteve = new ArrayList<>();
        Player alex = chunk.spawn(new Player("Alex") {
            @Override
            public void sendMessage(String message) {
                toAlex.add(message);
            }
        });
        chunk.spawn(new Player("Steve") {
            @Override
            public void sendMessage(String message) {
                toSteve.add(message);
            }
        });
        LivingEntity entity = spawn();
        // This click comes before wrapping, so nothing is sent; only the click after wrapping
        // answers, hence one message.
        call(new PlayerInteractEntityEvent(alex, entity));
        new ExampleMonster(entity);
        call(new PlayerInteractEntityEvent(alex, entity));
        assertEquals(List.of("Event fired."), toAlex);
        // Steve is nearby but didn't click, so he gets nothing.
        assertEquals(List.of(), toSteve);
    }

    @Test
    void deathEndsTheMonsterButABigSlimeEndsOnItsSplit() {
        Recorder plain = new Recorder(spawn());
        // The size-2 Slime is expected to outlive its death until its split, while the size-1
        // MagmaCube, a Slime subclass, ends at death.
        Recorder bigSlime = new Recorder(chunk.spawn(new Slime(2)));
        Recorder smallCube = new Recorder(chunk.spawn(new MagmaCube(1)));
        // Only this wrapper is saved, to show that death deletes the file.
        plain.save();

        call(new EntityDeathEvent(plain.getEntity()));
        call(new EntityDeathEvent(bigSlime.getEntity()));
        call(new EntityDeathEvent(smallCube.getEntity()));
        assertEquals(List.of(bigSlime), MonsterWrapper.getMonsters());
        assertFalse(saveFile(plain.getEntity()).exists());
        assertEquals(List.of("onDeath"), plain.hooks);
        assertEquals(List.of("onDeath"), smallCube.hooks);

        // The split ends the big slime's wrapper, after both of its hooks have run.
        call(new SlimeSplitEvent(bigSlime.getEntity()));
        assertEquals(List.of("onDeath", "onSlimeSplit"), bigSlime.hooks);
        assertTrue(MonsterWrapper.getMonsters().isEmpty());
    }

    @Test
    void chunkUnloadSavesAndLoadBringsBackSkippingUnreadableFiles() throws Exception {
        Chunk other = world.addChunk();
        LivingEntity entity = other.spawn(new LivingEntity());
        // This entity gets no wrapper, but a save file that holds none is written for it below,
        // which loading must skip.
        LivingEntity broken = other.spawn(new LivingEntity());
        new Recorder(entity).hooks.add("kept");

        other.unload();
        // The wrapper is untracked right after unload, while its file is checked only after 100
        // ticks.
        assertTrue(MonsterWrapper.getMonsters().isEmpty());
        server.tick(100);
        assertTrue(saveFile(entity).exists());
        try (FileOutputStream out = new FileOutputStream(saveFile(broken))) {
            out.write("not a monster".getBytes());
        }

        other.load();
        assertEquals(1, MonsterWrapper.getMonsters().size());
        Recorder loaded = (Recorder) MonsterWrapper.getInstance(entity);
        // The tame on broken reaches no wrapper, because its file failed to load.
        call(new EntityTameEvent(broken));
        call(new EntityTameEvent(entity));
        // The hooks show the marker, then unload, load and tame: the same state went to disk and
        // came back.
        assertEquals(List.of("kept", "onChunkUnload", "onChunkLoad", "onTame"), loaded.hooks);
    }
}
