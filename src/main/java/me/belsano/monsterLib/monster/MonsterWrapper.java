package me.belsano.monsterLib.monster;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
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
import org.bukkit.event.entity.EntityEvent;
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

/**
 * 
 * Use this class to wrap a LivingEntity into this object and call 
 * events for this system it. This is a very powerful tool to help 
 * program monsters and to have events for the monsters so that you 
 * can make sure a monster was hit by a weapon or water, and etc.
 * 
 * Please see {@link ExampleMonster} for how to use this class.
 * 
 * 
 */
public class MonsterWrapper implements Serializable
{
	//Serial ID. If you add more members to your class, please change the number to avoid errors. Just add 1 or 2 to it so it changes.
	private static final	 	long serialVersionUID = 5247679533073848886L;
	
	/**
	 * Static, so save() never writes it; each file holds only one wrapper's own fields. The list
	 * is shared by every subclass.
	 */
	private static ArrayList<MonsterWrapper> 	monsters = new ArrayList<MonsterWrapper>();
	/**
	 * The UUID is the only link to the world entity and also names the save file, as in
	 * plugins/monsterLib/monsters/<uuid>.txt.
	 */
	private UUID 							livingEntityID = null;
	
	/**
	 * Use this method to wrap an already existing entity. Note 
	 * the entity must still be living in the world for it to work.
	 * @param livingEntity
	 */
	public MonsterWrapper(LivingEntity livingEntity)
	{
		// A null livingEntity throws here, before anything is tracked.
		livingEntityID = livingEntity.getUniqueId();
		// This adds without the contains check that addMonster makes. Wrapping the same entity
		// twice tracks two wrappers that share one UUID and one save file.
		monsters.add(this);
	}
	
	public LivingEntity getEntity()
	{
		// Every call scans every entity in every world, so the cost grows with the entity count.
		// removeNullMonsters makes this call once per tracked wrapper.
		for(int i = 0; i < Bukkit.getServer().getWorlds().size(); i++)
		{
			World world = Bukkit.getServer().getWorlds().get(i);
			for(int j = 0; j < world.getEntities().size(); j++)
			{
				//If this is the same id as livingEntityID that means this is the entity.
				Entity entity = world.getEntities().get(j);
				// compareTo returning 0 means the two UUIDs are equal.
				if(entity.getUniqueId().compareTo(livingEntityID) == 0)
				{
					// The cast relies on the stored UUID having come from a LivingEntity in the
					// constructor.
					return (LivingEntity)entity;
				}
			}
		}
		// Null when the entity is dead, removed, or not found in any world's entity list.
		return null;
	}
	
	/**
	 * Override this method to make your monster have actions that 
	 * are automatically taken without being triggered by an event.
	 * Run: 
	 * {@link MonsterWrapper#updateMonsters()} 
	 * to update all monsters.
	 */
	public void update(){}
	
	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onVehicleEntityCollision(VehicleEntityCollisionEvent)}
	 * @param event
	 */
	public void onVehicleEntityCollision(VehicleEntityCollisionEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onVehicleExit(VehicleExitEvent)}
	 * @param event
	 */
	public void onVehicleExit(VehicleExitEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onVehicleEnter(VehicleEnterEvent)}
	 * @param event
	 */
	public void onVehicleEnter(VehicleEnterEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onEntityBlockForm(EntityBlockFormEvent)}
	 * @param event
	 */
	public void onEntityBlockForm(EntityBlockFormEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPlayerShearEntity(PlayerShearEntityEvent)}
	 * @param event
	 */
	public void onPlayerShearEntity(PlayerShearEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onSlimeSplit(SlimeSplitEvent)}
	 * @param event
	 */
	public void onSlimeSplit(SlimeSplitEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onSheepRegrowWool(SheepRegrowWoolEvent)}
	 * @param event
	 */
	public void onSheepRegrowWool(SheepRegrowWoolEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onSheepDyeWool(SheepDyeWoolEvent)}
	 * @param event
	 */
	public void onSheepDyeWool(SheepDyeWoolEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPigZap(PigZapEvent)}
	 * @param event
	 */
	public void onPigZap(PigZapEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onExplosionPrime(ExplosionPrimeEvent)}
	 * @param event
	 */
	public void onExplosionPrime(ExplosionPrimeEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onChangeBlock(EntityChangeBlockEvent)}
	 * @param event
	 */
	public void onChangeBlock(EntityChangeBlockEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onCreeperPower(CreeperPowerEvent)}
	 * @param event
	 */
	public void onCreeperPower(CreeperPowerEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onChunkUnload(ChunkUnloadEvent)}
	 * @param event
	 */
	public void onChunkUnload(ChunkUnloadEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onChunkLoad(ChunkLoadEvent)}
	 * @param event
	 */
	public void onChunkLoad(ChunkLoadEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onInteract(EntityInteractEvent)}
	 * @param event
	 */
	public void onInteract(EntityInteractEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onRegainHealth(EntityRegainHealthEvent)}
	 * @param event
	 */
	public void onRegainHealth(EntityRegainHealthEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onLeash(PlayerLeashEntityEvent)}
	 * @param event
	 */
	public void onLeash(PlayerLeashEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onUnleash(EntityUnleashEvent)}
	 * @param event
	 */
	public void onUnleash(EntityUnleashEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPortalExit(EntityPortalExitEvent)}
	 * @param event
	 */
	public void onPortalExit(EntityPortalExitEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onEntityEvent(EntityEvent)}
	 * @param event
	 */
	public void onEntityEvent(EntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onEntityMount(EntityMountEvent)}
	 * @param event
	 */
	public void onEntityMount(EntityMountEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onEntityDismount(EntityDismountEvent)}
	 * @param event
	 */
	public void onEntityDismount(EntityDismountEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDeath(EntityDeathEvent)}
	 * @param event
	 */
	public void onDeath(EntityDeathEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onTame(EntityTameEvent)}
	 * @param event
	 */
	public void onTame(EntityTameEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onExplode(EntityExplodeEvent)}
	 * @param event
	 */
	public void onExplode(EntityExplodeEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPortalEnter(EntityPortalEnterEvent)}
	 * @param event
	 */
	public void onPortalEnter(EntityPortalEnterEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPortal(EntityPortalEvent)}
	 * @param event
	 */
	public void onPortal(EntityPortalEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDismount(EntityDismountEvent)}
	 * @param event
	 */
	public void onDismount(EntityDismountEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onShootBow(EntityShootBowEvent)}
	 * @param event
	 */
	public void onShootBow(EntityShootBowEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onBreakDoor(EntityBreakDoorEvent)}
	 * @param event
	 */
	public void onBreakDoor(EntityBreakDoorEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onTeleport(EntityTeleportEvent)}
	 * @param event
	 */
	public void onTeleport(EntityTeleportEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onCombustByEntity(EntityCombustByEntityEvent)}
	 * @param event
	 */
	public void onCombustByEntity(EntityCombustByEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onCombustByBlock(EntityCombustByBlockEvent)}
	 * @param event
	 */
	public void onCombustByBlock(EntityCombustByBlockEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onCombust(EntityCombustEvent)}
	 * @param event
	 */
	public void onCombust(EntityCombustEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onTargetEntity(EntityTargetEvent)}
	 * @param event
	 */
	public void onTargetEntity(EntityTargetEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onTargetLivingEntity(EntityTargetLivingEntityEvent)}
	 * @param event
	 */
	public void onTargetLivingEntity(EntityTargetLivingEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDamageEntity(EntityDamageByEntityEvent)}
	 * @param event
	 */
	public void onDamageEntity(EntityDamageByEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDamageByEntity(EntityDamageByEntityEvent)}
	 * @param event
	 */
	public void onDamageByEntity(EntityDamageByEntityEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDamageByBlock(EntityDamageByBlockEvent)}
	 * @param event
	 */
	public void onDamageByBlock(EntityDamageByBlockEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onDamage(EntityDamageEvent)}
	 * @param event
	 */
	public void onDamage(EntityDamageEvent event){}

	/**
	 * Make sure you set your event to be called on a listener in 
	 * your named main class game: 
	 * {@link MonsterWrapper#onPlayerInteract(PlayerInteractEntityEvent)}
	 * @param event
	 */
	public void onPlayerInteract(PlayerInteractEntityEvent event){}
	
	/**
	 * Calling this method will cause the monster to be destroyed 
	 * without changing its state in the world. A player will know 
	 * it is still alive. However this method will remove the file
	 * from the code.
	 */
	public void died()
	{
		//If the file exists, then delete it.
		File file = new File("plugins/monsterLib/monsters/" + livingEntityID.toString() + ".txt");
		if(file.exists())
			file.delete();
		
		//Remove everything and its traces
		monsters.remove(this);
	}
	
	/**
	 * Calling this method will destroy the monster in the code and in the world. 
	 * The monster's save file will be deleted.
	 */
	public void remove()
	{
		// When the entity is not found, only the file and the tracking are cleared.
		LivingEntity entity = getEntity();
		if(entity != null)
		{
			//This means we are still in the world, kill the monster in the world.
			entity.remove();
		}
		
		//Either way, remove it and its traces. Delete the file.
		File file = new File("plugins/monsterLib/monsters/" + this.livingEntityID.toString() + ".txt");
		if(file.exists())
			file.delete();
		
		//Remove everything and its traces
		monsters.remove(this);
	}
	
	/**
	 * Gets the LivingEntity's UUID of this monster.
	 * @return
	 */
	public UUID getLivingEntityID() 
	{
		return livingEntityID;
	}
	
	/**
	 * Saves the monster.
	 */
	public void save() 
	{
		File file = new File("plugins/monsterLib/monsters/" + livingEntityID.toString() + ".txt");
		if(!file.exists())
		{
			//Make sure directories are created
			File subFolders = new File("plugins/monsterLib/monsters");
			if(!subFolders.exists())
			{
				// The directory must exist before the file can be created or opened; without it
				// FileOutputStream throws FileNotFoundException.
				subFolders.mkdirs();
			}
			
			//Create the txt file
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// If the file cannot be created, nothing is written.
				return;
			}
		}
		
		try 
		{
			// Opening the stream truncates the old file, so each save replaces the previous one
			// whole. If writing fails after this point, the file may be left empty or partial.
			FileOutputStream saveFile = new FileOutputStream("plugins/monsterLib/monsters/" + livingEntityID.toString() + ".txt");
			OutputStream buffer = new BufferedOutputStream(saveFile);
			ObjectOutput output;
			try {
				output = new ObjectOutputStream(buffer);
				try 
				{
					// This writes the runtime subclass and all its non-transient fields, together
					// with that class's serialVersionUID.
					output.writeObject(this);
				}
				finally 
				{
					// Closing flushes the BufferedOutputStream. Without it the serialized bytes
					// could stay in the buffer and never reach the file.
					output.close();	
				}  
			} catch (IOException e) 
			{
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves the monster.
	 */
	public static void saveMonster(MonsterWrapper monsterWrapper) 
	{
		// This works like save() but for any wrapper. A null argument throws before any file is
		// touched.
		File file = new File("plugins/monsterLib/monsters/" + monsterWrapper.livingEntityID.toString() + ".txt");
		if(!file.exists())
		{
			//Make sure directories are created
			File subFolders = new File("plugins/monsterLib/monsters");
			if(!subFolders.exists())
			{
				subFolders.mkdirs();
			}
			
			//Create the txt file
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		
		try 
		{
			FileOutputStream saveFile = new FileOutputStream("plugins/monsterLib/monsters/" + monsterWrapper.livingEntityID.toString() + ".txt");
			OutputStream buffer = new BufferedOutputStream(saveFile);
			ObjectOutput output;
			try {
				output = new ObjectOutputStream(buffer);
				try 
				{
					output.writeObject(monsterWrapper);
				}
				finally 
				{
					output.close();	
				}  
			} catch (IOException e) 
			{
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks if this Enitity has been saved before.
	 * @param livingEntity
	 * @return
	 */
	public static boolean hasFile(LivingEntity livingEntity)
	{
		//Check if the file exists.
		File file = new File("plugins/monsterLib/monsters/" + livingEntity.getUniqueId().toString() + ".txt");
		if(file.exists())
				return true;

		//Create the folders if they don't exist.
		File subFolders = new File("plugins/monsterLib/monsters");
		// Side effect: the save folder is created even when the answer is false.
		if(!subFolders.exists())
			subFolders.mkdirs();
		
		return false;
	}
	
	/**
	 * Checks to see if this monster has an instance in the system or a save file.
	 * @param livingEntity
	 * @return
	 */
	public static boolean hasMonster(LivingEntity livingEntity)
	{
		for(int i = 0; i < monsters.size(); i++)
			if(monsters.get(i).getLivingEntityID().compareTo(livingEntity.getUniqueId()) == 0)
				return true;
		// Tracked wrappers are checked first, then the disk.
		return hasFile(livingEntity);
	}
	
	/**
	 * Checks to see if this monster was already turned into a MonsterWrapper in the system.
	 * @param livingEntity
	 * @return
	 */
	public static boolean hasInstance(LivingEntity livingEntity)
	{
		for(int i = 0; i < monsters.size(); i++)
			if(monsters.get(i).getLivingEntityID().compareTo(livingEntity.getUniqueId()) == 0)
				return true;
		return false;
	}
	
	/**
	 * Gets my MonsterWrapper for the specified monster, null if not found.
	 * @param livingEntity
	 * @return
	 */
	public static MonsterWrapper getInstance(LivingEntity livingEntity)
	{
		for(int i = 0; i < monsters.size(); i++)
			if(monsters.get(i).getLivingEntityID().compareTo(livingEntity.getUniqueId()) == 0)
				return monsters.get(i);
		return null;
	}
	
	/**
	 * Loads the monster and returns it from the file, does not add it to 
	 * the list of monsters so that its update() method is called.
	 * @param livingEntity
	 * @return
	 */
	public static MonsterWrapper loadMonster(LivingEntity livingEntity) 
	{
		// With no file, this returns null without opening anything.
		if(hasFile(livingEntity))
		{
			try {
				FileInputStream file = new FileInputStream("plugins/monsterLib/monsters/" + livingEntity.getUniqueId().toString() + ".txt");
				InputStream buffer = new BufferedInputStream(file);
				ObjectInput input;
				try {
					input = new ObjectInputStream (buffer);
					try {
						// Deserializing does not run the MonsterWrapper constructor, so the
						// returned wrapper is not in the tracked list until addMonster is called.
						// A file saved under a different serialVersionUID throws
						// InvalidClassException, which the IOException catch turns into a null
						// return.
						return (MonsterWrapper)input.readObject();
					}catch (ClassNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Runs even after the return above, so the file is closed on success and
						// on failure.
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// An empty or cut file fails before input exists, so close the file here too.
					try {
						file.close();
					} catch (IOException closeFailed) {
						closeFailed.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Null covers a missing file and every caught read error alike.
		return null;
	}
	
	/**
	 * Prevents this MonsterWrapper from being tracked.
	 * @param monsterWrapper
	 */
	public static void removeMonster(MonsterWrapper monsterWrapper)
	{
		monsters.remove(monsterWrapper);
	}
	
	/**
	 * Starts tracking this MonsterWrapper, if not already tracked.
	 * @param monsterWrapper
	 */
	public static void addMonster(MonsterWrapper monsterWrapper)
	{
		// contains compares with equals. Unless equals is overridden, a freshly loaded wrapper
		// differs from an already tracked one for the same entity, so both get tracked.
		if(!monsters.contains(monsterWrapper))
			monsters.add(monsterWrapper);
	}
	
	/**
	 * Deletes all MonsterWrappers with null entities.
	 */
	public static void removeNullMonsters()
	{
		for(int i = 0; i < monsters.size(); i++)
		{
			MonsterWrapper monster = monsters.get(i);
			// getEntity cannot tell a dead entity from one in an unloaded chunk, so only the
			// tracking stops; the save file stays for the chunk's next load.
			if(monster.getEntity() == null)
			{
				//Stop tracking it, and stay on this index
				monsters.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Updates all monster wrappers.
	 */
	public static void updateMonsters()
	{
		// The size is reread on every pass. A wrapper created inside update() is updated in the
		// same pass.
		for(int i = 0; i < monsters.size(); i++)
		{
			MonsterWrapper monster = monsters.get(i);
			monster.update();
			//update() may take it out of the list, so stay on this index
			if(!monsters.contains(monster))
				i--;
		}
	}
	
	/**
	 * Saves all monster wrappers.
	 */
	public static void saveMonsters()
	{
		// Duplicate wrappers for one entity write the same file in turn, and the last one wins.
		for(int i = 0; i < monsters.size(); i++)
		{
			MonsterWrapper monster = monsters.get(i);
			monster.save();
		}
	}
	
	/**
	 * Checks all entities in all worlds and loads all monsters.
	 * It checks all entities in the world to see if they have a 
	 * file in the system. If they do, then we know we have a monster.
	 */
	public static void loadMonsters()
	{
		// Each call deserializes new objects. Entities that are already tracked are skipped, as
		// on chunk load.
		for(int i = 0; i < Bukkit.getWorlds().size(); i++)
		{
			World world = Bukkit.getWorlds().get(i);
			for(int j = 0; j < world.getEntities().size(); j++)
			{
				if(world.getEntities().get(j) instanceof LivingEntity)
				{
					LivingEntity livingEntity = (LivingEntity)world.getEntities().get(j);
					if(hasFile(livingEntity) && !hasInstance(livingEntity))
					{
						MonsterWrapper monster = loadMonster(livingEntity);
						if(monster != null)
							monsters.add(monster);
					}
				}
			}
		}
	}
	
	/**
	 * Gets a list of all monsters wrapped, with or without entities. Returned list reference is 
	 * the same list used in this system, so changes made to it will affect the system.
	 * @return
	 */
	public static ArrayList<MonsterWrapper> getMonsters()
	{
		// This is the live list. Clearing it stops tracking but leaves the save files on disk.
		return monsters;
	}
}
