/*
 * Plugin entry point: on enable it registers MonsterListener, starts two repeating main-thread
 * tasks that call MonsterWrapper, then loads monsters, and on disable it saves them and clears the
 * list. The public methods pass straight to MonsterWrapper's static calls, so they hold no state
 * of their own.
 */
package me.belsano.monsterLib;

import java.util.ArrayList;

import me.belsano.monsterLib.listener.MonsterListener;
import me.belsano.monsterLib.monster.MonsterWrapper;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class MonsterLib extends JavaPlugin {

    public void onEnable() {
        getServer().getPluginManager().registerEvents(new MonsterListener(), this);
        // Runs on the main thread from the next tick, then every 100 ticks, which is five seconds
        // at 20 ticks per second.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                MonsterWrapper.removeNullMonsters();
            }
        }, 0l, 100l);
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                MonsterWrapper.updateMonsters();
            }
        }, 0l, 20l);
        MonsterWrapper.loadMonsters();
    }

    public void onDisable() {
        // Saving comes before clear, so the save call still sees the filled list.
        MonsterWrapper.saveMonsters();
        MonsterWrapper.getMonsters().clear();
    }

    public boolean hasMonster(LivingEntity livingEntity) {
        return MonsterWrapper.hasInstance(livingEntity);
    }

    public MonsterWrapper getMonster(LivingEntity livingEntity) {
        return MonsterWrapper.getInstance(livingEntity);
    }

    public void removeMonster(MonsterWrapper monster) {
        MonsterWrapper.removeMonster(monster);
    }

    public void addMonster(MonsterWrapper monster) {
        MonsterWrapper.addMonster(monster);
    }

    public ArrayList<MonsterWrapper> getMonsters() {
        return MonsterWrapper.getMonsters();
    }
}
