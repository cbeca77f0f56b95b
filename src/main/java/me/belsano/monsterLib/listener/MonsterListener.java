/*
 * Bridges Bukkit events to per-monster callbacks: each handler finds the living entity the event
 * concerns, asks MonsterWrapper.hasInstance whether a wrapper tracks it, and if so calls the
 * wrapper's matching method with the raw event. Chunk events manage the shared set of wrappers;
 * chunk load builds wrappers from stored files and adds them, and chunk unload lets a wrapper
 * react, saves it and drops it. Death is reported to a wrapper through died(), called from both
 * the death and the slime-split handlers, so a slime family ends once, on its smallest piece.
 * Events for entities without a wrapper pass through untouched.
 */
package me.belsano.monsterLib.listener;

import me.belsano.monsterLib.monster.MonsterWrapper;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.EntityBlockFormEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityBreakDoorEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityPortalExitEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.EntityUnleashEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PigZapEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.entity.SheepRegrowWoolEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.event.entity.EntityMountEvent;

public class MonsterListener implements Listener {
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        // Walks every entity in the newly loaded chunk; entities that are not LivingEntity, such
        // as items or arrows, are skipped.
        for(int i = 0; i < event.getChunk().getEntities().length; i++) {
            if(event.getChunk().getEntities()[i] instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity)event.getChunk().getEntities()[i];
                // Needs both a stored file and no live wrapper, so an entity already tracked is
                // never wrapped twice when its chunk loads again.
                if(MonsterWrapper.hasFile(livingEntity) && !MonsterWrapper.hasInstance(livingEntity)) {
                    MonsterWrapper monster = MonsterWrapper.loadMonster(livingEntity);
                    // A file that cannot be read gives null: skip it, as loadMonsters does.
                    if(monster != null) {
                        // The wrapper is added before its onChunkLoad runs, so lookups made from
                        // inside that callback already find it.
                        MonsterWrapper.addMonster(monster);
                        monster.onChunkLoad(event);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        // Unload mirrors load: any tracked living entity in the chunk leaves the tracked set here,
        // to be rebuilt from its file on the next load.
        for(int i = 0; i < event.getChunk().getEntities().length; i++) {
            if(event.getChunk().getEntities()[i] instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity)event.getChunk().getEntities()[i];
                if(MonsterWrapper.hasInstance(livingEntity)) {
                    MonsterWrapper monster = MonsterWrapper.getInstance(livingEntity);
                    // Called before saving, so anything the wrapper changes in its callback is
                    // written out.
                    monster.onChunkUnload(event);
                    // Saving is guarded by membership in the getMonsters list, while removeMonster
                    // below is called either way.
                    if(MonsterWrapper.getMonsters().contains(monster)) {
                        MonsterWrapper.saveMonster(monster);
                    }
                    MonsterWrapper.removeMonster(monster);
                }
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onDamage(event);
            }
        }
    }

    @EventHandler
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onDamageByEntity(event);
            }
        }
    }

    @EventHandler
    public void onDamageByBlock(EntityDamageByBlockEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onDamageByBlock(event);
            }
        }
    }

    @EventHandler
    public void onDamageEntity(EntityDamageByEntityEvent event) {
        if(event.getDamager() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getDamager();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onDamageEntity(event);
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper monster =  MonsterWrapper.getInstance(livingEntity);
                // onDeath always reaches the wrapper, but died() below runs only when the monster
                // is truly finished.
                monster.onDeath(event);
                // Slimes and magma cubes larger than size 1 split on death, and onSlimeSplit
                // already calls died() for that case. Example: a size 4 slime dies, onDeath runs,
                // size 4 is above 1 and died() is skipped; a size 1 slime dies and died() is
                // called.
                if(livingEntity instanceof Slime || livingEntity instanceof MagmaCube) {
                    if(livingEntity instanceof Slime) {
                        Slime slime = (Slime)event.getEntity();
                        if(slime.getSize() <= 1) {
                            monster.died();
                        }
                    } else if(livingEntity instanceof MagmaCube) {
                        MagmaCube magmaCube = (MagmaCube)event.getEntity();
                        if(magmaCube.getSize() <= 1) {
                            monster.died();
                        }
                    }
                } else {
                    // Any other living entity is finished on its first death.
                    monster.died();
                }
            }
        }
    }

    @EventHandler
    public void onInteract(EntityInteractEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onInteract(event);
            }
        }
    }

    @EventHandler
    public void onRegainHealth(EntityRegainHealthEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onRegainHealth(event);
            }
        }
    }

    @EventHandler
    public void onUnleashed(EntityUnleashEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onUnleash(event);
            }
        }
    }

    @EventHandler
    public void onPortalExit(EntityPortalExitEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPortalExit(event);
            }
        }
    }

    @EventHandler
    public void onPortalEnter(EntityPortalEnterEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPortalEnter(event);
            }
        }
    }

    @EventHandler
    public void onPortal(EntityPortalEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPortal(event);
            }
        }
    }

    @EventHandler
    public void onEntityMount(EntityMountEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onEntityMount(event);
            }
        }
    }

    @EventHandler
    public void onEntityDismount(EntityDismountEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onEntityDismount(event);
            }
        }
    }

    @EventHandler
    public void onTame(EntityTameEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onTame(event);
            }
        }
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onExplode(event);
            }
        }
    }

    @EventHandler
    public void onShootBow(EntityShootBowEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onShootBow(event);
            }
        }
    }

    @EventHandler
    public void onBreakDoor(EntityBreakDoorEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onBreakDoor(event);
            }
        }
    }

    @EventHandler
    public void onTeleport(EntityTeleportEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onTeleport(event);
            }
        }
    }

    @EventHandler
    public void onCombustByEntity(EntityCombustByEntityEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onCombustByEntity(event);
            }
        }
    }

    @EventHandler
    public void onCombustByBlock(EntityCombustByBlockEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onCombustByBlock(event);
            }
        }
    }

    @EventHandler
    public void onCombust(EntityCombustEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onCombust(event);
            }
        }
    }

    @EventHandler
    public void onTargetEntity(EntityTargetEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onTargetEntity(event);
            }
        }
    }

    @EventHandler
    public void onTargetLivingEntity(EntityTargetLivingEntityEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onTargetLivingEntity(event);
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        if(event.getRightClicked() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getRightClicked();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPlayerInteract(event);
            }
        }
    }

    @EventHandler
    public void onLeash(PlayerLeashEntityEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onLeash(event);
            }
        }
    }

    @EventHandler
    public void onCreeperPower(CreeperPowerEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onCreeperPower(event);
            }
        }
    }

    @EventHandler
    public void onChangeBlock(EntityChangeBlockEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onChangeBlock(event);
            }
        }
    }

    @EventHandler
    public void onExplosionPrime(ExplosionPrimeEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onExplosionPrime(event);
            }
        }
    }

    @EventHandler
    public void onPigZap(PigZapEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPigZap(event);
            }
        }
    }

    @EventHandler
    public void onSheepDyeWool(SheepDyeWoolEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onSheepDyeWool(event);
            }
        }
    }

    @EventHandler
    public void onSheepRegrowWool(SheepRegrowWoolEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onSheepRegrowWool(event);
            }
        }
    }

    @EventHandler
    public void onSlimeSplit(SlimeSplitEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper monster = MonsterWrapper.getInstance(livingEntity);
                // The wrapper's callback runs before died(), so it can still read the event while
                // the monster counts as alive.
                monster.onSlimeSplit(event);
                monster.died();
            }
        }
    }

    @EventHandler
    public void onPlayerShearEntity(PlayerShearEntityEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onPlayerShearEntity(event);
            }
        }
    }

    @EventHandler
    public void onEntityBlockForm(EntityBlockFormEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onEntityBlockForm(event);
            }
        }
    }

    @EventHandler
    public void onVehicleEnter(VehicleEnterEvent event) {
        if(event.getEntered() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntered();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onVehicleEnter(event);
            }
        }
    }

    @EventHandler
    public void onVehicleExit(VehicleExitEvent event) {
        if(event.getExited() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getExited();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onVehicleExit(event);
            }
        }
    }

    @EventHandler
    public void onVehicleEntityCollision(VehicleEntityCollisionEvent event) {
        if(event.getEntity() instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)event.getEntity();
            if(MonsterWrapper.hasInstance(livingEntity)) {
                MonsterWrapper.getInstance(livingEntity).onVehicleEntityCollision(event);
            }
        }
    }
}
