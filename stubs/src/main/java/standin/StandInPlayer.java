// Stand-in for a player on a Minecraft 1.8 server running Bukkit: a name, an id, permissions and
// the inventory in view; what the player is told is printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final Set<String> granted = new HashSet<>();
    private final Inventory own = new StandInInventory(36, "Inventory");
    private InventoryView view = new InventoryView(this, own);
    private boolean op;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.id = idOf(name);
    }

    /** The id an offline-mode server gives a name, the same for every letter case. */
    static UUID idOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.toLowerCase()).getBytes(StandardCharsets.UTF_8));
    }

    void setOp(boolean value) {
        op = value;
    }

    void grant(String node) {
        granted.add(node.toLowerCase());
    }

    /**
     * A click on a slot of the view, the open inventory's slots first, then the player's own;
     * unless cancelled, an item of the open inventory is taken out.
     */
    void click(int slot) {
        Inventory clicked = view.getTopInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && slot < clicked.getSize()) clicked.setItem(slot, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return server.isOnline(this);
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    /** Granted nodes; an operator has every node, as plugin.yml declares none. */
    @Override
    public boolean hasPermission(String node) {
        return op || granted.contains(node.toLowerCase());
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** Says the line as if typed: a command when it starts with "/", else chat. */
    @Override
    public void chat(String message) {
        server.chat(this, message);
    }

    @Override
    public World getWorld() {
        return server.getWorld();
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (view.getTopInventory() != own) closeInventory();
        view = new InventoryView(this, inventory);
        return view;
    }

    @Override
    public void closeInventory() {
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        view = new InventoryView(this, own);
    }
}
