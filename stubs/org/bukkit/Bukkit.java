// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit;

import java.util.List;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Host call: the server that every static call goes to.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }
}
