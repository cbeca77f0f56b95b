package me.belsano.monsterLib.monster;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * This is an example {@link MonsterWrapper}
 * 
 * Your possible situations for creating a monster are:
 * <br>
 * You have already spawned the entity, and you just want to make it a MonsterWrapper.
 * <p>
 * Example to Make an entity already spawned a monster wrapper:
 * <pre>
 * LivingEntity entity = (LivingEntity)world.spawnEntity(location, entityType);
 * ExampleMonster wrapper = new ExampleMonster(entity);
 * </pre>
 * </p>
 * 
 * <br>
 * <p>You have a saved wrapper that you want to load:</p>
 * <p>
 * Example to Load a monster wrapper:
 * <pre>
 * MonsterWrapper wrapper = MonsterWrapper.loadMonster(livingEntity);
 * if(wrapper != null) //Make sure that the file existed and was loaded.
 * {
 * 		MonsterWrapper.addMonster(wrapper); //Keep track of the monster so that it can be updated.
 * }
 * </pre>
 * </p>
 * 
 * <br>
 * <p>You save all monsters at exit when the server stops:</p>
 * <p>
 * Example to Save all monster wrappers
 * <pre>
 * //I suggest you call this in the onDisable method in your Main Plugin class.
 * MonsterWrapper.saveMonsters();
 * </pre>
 * </p>
 * 
 * <br>
 * <p>You will save a monster when it changes:</p>
 * <p>
 * Example to save a monster wrapper for one monster:
 * <pre>
 * //Make sure to call this if you modify its variables:
 * monsterWrapper.save();
 * </pre>
 * </p>
 * 
 * <br>
 * <p>You want to keep track of monsters and have a method called for each one:</p>
 * <p>
 * Example to keep track of all monster wrappers to have update() to be called for all of them:
 * <pre>
 * MonsterWrapper.addMonster(wrapper); //Keeps track of monster wrapper. Does not add it if it is already in the system.
 * </pre>
 * Run this code in a repeating task that gets called between 1 - 5 times a second.
 * <br>
 * 
 * <pre>
 * public void repatingTask()
 * {
 * 		MonsterWrapper.updateMonsters();
 * }
 * </pre>
 * </p>
 * 
 * <p>
 * Note that when the Plugin stops, you need to un-link all monster wrappers from the app for maximum safety.
 * <pre>
 * //Run this to unlink all monsters.
 * MonsterWrapper.getMonsters().clear();
 * </pre>
 * </p>
 * 
 * <br>
 * <p>You want to remove a monster from the code and/or the world:</p>
 * <p>
 * Example to Remove a monster from the world and code:
 * <pre>
 * //If you want to remove it from the world:
 * monsterWrapper.remove();
 * 
 * //If you only want to remove it from being tracked:
 * MonsterWrapper.removeMonster(monsterWrapper);
 * </pre>
 * </p>
 * 
 *
 */
public class ExampleMonster extends MonsterWrapper
{
	//Serial ID. If you add more members to your class, please change the number to avoid errors. Just add 1 or 2 to it so it changes.
	private static final	long serialVersionUID = 2695211705804867688L;
	
	/**
	 * Use this method to wrap an already existing entity. Note 
	 * the entity must still be living in the world for it to work.
	 * @param livingEntity
	 */
	public ExampleMonster(LivingEntity livingEntity)
	{
		// The super constructor records the entity's UUID and adds this wrapper to the tracked
		// list, so constructing it is enough for updateMonsters to reach it. Any field added to
		// this class is written by save(), so it must be Serializable or transient, and changing
		// serialVersionUID makes files saved before the change fail to load.
		super(livingEntity);
	}
	
	/**
	 * This only runs if a listener forwards PlayerInteractEntityEvent to this wrapper, for example
	 * after finding it with getInstance. The base method does nothing.
	 */
	@Override
	public void onPlayerInteract(PlayerInteractEntityEvent event)
	{
		// The message goes only to the player who clicked the entity.
		event.getPlayer().sendMessage("Event fired.");
	}
}
