/*
 * Checks the library's life cycle on the server built by ServerTest: hooks and the one-second
 * update reaching a wrapper, every wrapper saved on disable and restored on enable, the plug-in's
 * registry, loading save files, and dropping wrappers whose entity is gone. Each test wraps
 * spawned entities in Recorder or ExampleMonster, drives the server through its plug-in manager
 * and tick, then checks the Recorder hooks, MonsterWrapper.getMonsters and the files that saveFile
 * names.
 */
package me.belsano.monsterLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.util.List;

import me.belsano.monsterLib.monster.ExampleMonster;
import me.belsano.monsterLib.monster.MonsterWrapper;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityTameEvent;
import org.junit.jupiter.api.Test;

class MonsterLibTest extends ServerTest {

    @Test
    void enabledPluginForwardsEventsAndUpdatesEverySecond() {
        // Only constructing the wrapper comes before the events, so construction alone must be
        // what tracks it.
        Recorder monster = new Recorder(spawn());
        server.getPluginManager().callEvent(new EntityTameEvent(monster.getEntity()));
        // Twenty ticks are one second, so exactly one update follows the tame hook, and each
        // further 20 ticks add one more.
        server.tick(20);
        assertEquals(List.of("onTame", "update"), monster.hooks);
        server.tick(20);
        assertEquals(List.of("onTame", "update", "update"), monster.hooks);
    }

    @Test
    void stopThenStartBringsBackTheSameMonstersOnce() throws Exception {
        Recorder recorder = new Recorder(spawn());
        // A marker in hooks, which is a saved field, proves after reload that the stored state
        // came back rather than a fresh wrapper.
        recorder.hooks.add("kept");
        World other = new World();
        server.getWorlds().add(other);
        LivingEntity elsewhere = other.addChunk().spawn(new LivingEntity());
        new ExampleMonster(elsewhere);
        // This entity has no wrapper and must not become a monster on reload, which is why the
        // count below is two.
        spawn();

        server.getPluginManager().disablePlugin(plugin);
        assertTrue(MonsterWrapper.getMonsters().isEmpty());
        assertTrue(saveFile(recorder.getEntity()).exists() && saveFile(elsewhere).exists());

        // Loading anew mimics a restart, and the field now holds the instance that is enabled.
        plugin = server.getPluginManager().loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
        List<MonsterWrapper> monsters = MonsterWrapper.getMonsters();
        assertEquals(2, monsters.size());
        Recorder loaded = (Recorder) MonsterWrapper.getInstance(recorder.getEntity());
        assertEquals(List.of("kept"), loaded.hooks);
        assertInstanceOf(ExampleMonster.class, MonsterWrapper.getInstance(elsewhere));
    }

    @Test
    void registryHandsOffToMonsterWrapper() {
        MonsterLib lib = (MonsterLib) plugin;
        LivingEntity entity = spawn();
        assertFalse(lib.hasMonster(entity));
        ExampleMonster monster = new ExampleMonster(entity);
        assertTrue(lib.hasMonster(entity));
        assertSame(monster, lib.getMonster(entity));
        // Adding a wrapper that construction already tracks must not list it twice.
        lib.addMonster(monster);
        assertEquals(List.of(monster), lib.getMonsters());

        // Saving first shows that removeMonster untracks the wrapper but keeps its file.
        monster.save();
        lib.removeMonster(monster);
        assertFalse(lib.hasMonster(entity));
        assertNull(lib.getMonster(entity));
        assertTrue(saveFile(entity).exists());
        lib.addMonster(monster);
        assertSame(monster, lib.getMonster(entity));
    }

    @Test
    void savedMonsterLoadsAsItsOwnClassUntracked() throws Exception {
        LivingEntity entity = spawn();
        assertNull(MonsterWrapper.loadMonster(entity));
        assertFalse(MonsterWrapper.hasFile(entity));
        Recorder recorder = new Recorder(entity);
        recorder.hooks.add("kept");
        recorder.save();
        // The file stays, so hasMonster is still expected to be true while hasInstance below is
        // false.
        MonsterWrapper.removeMonster(recorder);
        assertTrue(MonsterWrapper.hasFile(entity) && MonsterWrapper.hasMonster(entity));

        // The cast shows that the file keeps the subclass and its fields, not only the base type.
        Recorder loaded = (Recorder) MonsterWrapper.loadMonster(entity);
        assertEquals(List.of("kept"), loaded.hooks);
        assertEquals(entity.getUniqueId(), loaded.getLivingEntityID());
        assertFalse(MonsterWrapper.hasInstance(entity));

        LivingEntity other = spawn();
        MonsterWrapper.saveMonster(new ExampleMonster(other));
        assertInstanceOf(ExampleMonster.class, MonsterWrapper.loadMonster(other));
    }

    @Test
    void unreadableSaveFileLoadsAsNull() throws Exception {
        LivingEntity broken = spawn();
        LivingEntity empty = spawn();
        // The folder may not exist yet, since ServerTest only empties it.
        saveFile(broken).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saveFile(broken))) {
            out.write("not a monster".getBytes());
        }
        saveFile(empty).createNewFile();
        assertTrue(MonsterWrapper.hasMonster(broken));
        assertNull(MonsterWrapper.loadMonster(broken));
        assertNull(MonsterWrapper.loadMonster(empty));
    }

    @Test
    void updateReachesEveryMonsterOnceWhenOneRemovesItself() {
        // The first wrapper removes itself during its own update, and the pass must still reach
        // the other two exactly once even though the list shrinks.
        Recorder first = new Recorder(spawn());
        first.removeOnUpdate = true;
        Recorder second = new Recorder(spawn());
        Recorder third = new Recorder(spawn());
        server.tick(20);
        assertEquals(List.of("update"), first.hooks);
        assertEquals(List.of("update"), second.hooks);
        assertEquals(List.of("update"), third.hooks);
        assertEquals(List.of(second, third), MonsterWrapper.getMonsters());
    }

    @Test
    void cleanupDropsMonstersWhoseEntityIsGoneAndKeepsTheirFiles() {
        // The chunk is unloaded before the wrapper exists, so its entity is missing from
        // World.getEntities throughout.
        Chunk other = world.addChunk();
        LivingEntity unloaded = other.spawn(new LivingEntity());
        other.unload();
        Recorder away = new Recorder(unloaded);
        away.hooks.add("kept");
        away.save();
        Recorder here = new Recorder(spawn());
        // Within these 100 ticks (five seconds), cleanup is expected to drop the wrapper whose
        // entity is not in the world and to keep its file.
        server.tick(100);
        assertEquals(List.of(here), MonsterWrapper.getMonsters());
        assertTrue(saveFile(unloaded).exists());
        // Loading the chunk restores the wrapper from its file, so its hooks show the saved marker
        // first and then onChunkLoad.
        other.load();
        assertEquals(List.of("kept", "onChunkLoad"), ((Recorder) MonsterWrapper.getInstance(unloaded)).hooks);
    }

    @Test
    void diedKeepsTheEntityAndRemoveTakesItOut() {
        LivingEntity diedEntity = spawn();
        ExampleMonster died = new ExampleMonster(diedEntity);
        ExampleMonster removed = new ExampleMonster(spawn());
        LivingEntity removedEntity = removed.getEntity();
        died.save();
        removed.save();

        // died untracks the wrapper and deletes its file but keeps the entity, while remove also
        // removes the entity and clears the wrapper's reference to it.
        died.died();
        removed.remove();
        assertTrue(MonsterWrapper.getMonsters().isEmpty());
        assertFalse(saveFile(diedEntity).exists() || saveFile(removedEntity).exists());
        assertSame(diedEntity, died.getEntity());
        assertNull(removed.getEntity());
        // Entity.remove marks the entity dead, and Chunk.getEntities drops dead entities, so it
        // leaves the world's list.
        assertFalse(world.getEntities().contains(removedEntity));
    }
}
