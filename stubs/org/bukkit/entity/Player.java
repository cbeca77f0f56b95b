// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.entity;

public class Player extends LivingEntity {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    /**
     * Prints the message to standard output with the player's name.
     */
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
