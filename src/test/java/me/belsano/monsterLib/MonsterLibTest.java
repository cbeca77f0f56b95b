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

import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityTameEvent;
import org.junit.jupiter.api.Test;

class MonsterLibTest extends ServerTest {

    @Test
    void enabledPluginForwardsEventsAndUpdatesEverySecond() {
        Recorder monster = new Recorder(spawn());
        server.getPluginManager().callEvent(new EntityTameEvent(monster.getEntity()));
        server.tick(20);
        assertEquals(List.of("onTame", "update"), monster.hooks);
        server.tick(20);
        assertEquals(List.of("onTame", "update", "update"), monster.hooks);
    }
}
