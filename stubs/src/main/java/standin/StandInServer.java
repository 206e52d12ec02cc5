// Stand-in for a Minecraft 1.8 server running Bukkit: it loads a plugin from its jar as a server
// does, lets players act one line at a time, and prints what each player is told. No game, no
// network: one world of blocks, the players, their inventories, commands, events and ticks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class StandInServer implements Server {
    private static final Logger LOG = Logger.getLogger("");

    private final File root;
    private final PrintStream out;
    private final World world = new StandInWorld("world");
    private final PluginManager pluginManager = new StandInPluginManager();
    private final Scheduler scheduler = new Scheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<UUID, StandInPlayer> known = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> online = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** Starts a server in the working folder with the plugin jar given, and reads actions from standard input. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-stand-in.jar <plugin jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line);
        }
    }

    /** A server whose plugins keep their data under root/plugins, printing to out, its log too. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        for (Handler handler : LOG.getHandlers()) LOG.removeHandler(handler);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String name = record.getLoggerName();
                print("[" + record.getLevel() + "] " + (name.isEmpty() ? "" : "[" + name + "] ") + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(out);
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    /** Loads the plugin from its jar or class folder, registers the commands plugin.yml declares and enables it. */
    public JavaPlugin load(File source) throws IOException, ReflectiveOperationException {
        JavaPlugin plugin = new JavaPluginLoader().loadPlugin(source, new File(root, "plugins"));
        for (String name : plugin.getDescription().getCommandNames()) {
            // Only each declared name is registered; Bukkit also registers the aliases plugin.yml
            // gives and a plugin-name-prefixed form.
            commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
        }
        plugin.onEnable();
        return plugin;
    }

    /** Does one action; an exception is logged and the server goes on. */
    public void run(String line) {
        try {
            act(line);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "Error in action '" + line + "'", e);
        }
    }

    private void act(String line) {
        if (line.trim().isEmpty()) return;
        String[] words = line.split(" ");
        String text = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        switch (words[0]) {
            case "join":
                StandInPlayer joining = known.get(StandInPlayer.idOf(words[1]));
                if (joining == null) {
                    joining = new StandInPlayer(this, words[1]);
                    known.put(joining.getUniqueId(), joining);
                }
                if (words.length > 2 && words[2].equals("op")) joining.setOp(true);
                // No login or join event is called here, unlike on a Bukkit server, so join
                // handlers never run.
                online.put(joining.getUniqueId(), joining);
                break;
            case "perm":
                known.get(StandInPlayer.idOf(words[1])).grant(words[2]);
                break;
            case "tab":
                tab(online(words[1]), text.substring(text.indexOf(' ') + 1));
                break;
            case "show":
                show(online(words[1]));
                break;
            case "click":
                online(words[1]).click(Integer.parseInt(words[2]));
                break;
            case "close":
                online(words[1]).closeInventory();
                break;
            case "sign":
                world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
                        .setType(Material.SIGN_POST);
                break;
            case "use":
                pluginManager.callEvent(new PlayerInteractEvent(online(words[1]), Action.RIGHT_CLICK_BLOCK, null, world
                        .getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])),
                        BlockFace.UP));
                break;
            case "quit":
                StandInPlayer quitting = online(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent(quitting));
                online.remove(quitting.getUniqueId());
                break;
            case "wait":
                scheduler.runTicks(Long.parseLong(words[1]));
                break;
            case "console:":
                dispatchCommand(console, text.startsWith("/") ? text.substring(1) : text);
                break;
            default:
                if (!words[0].endsWith(":")) throw new IllegalArgumentException("Unknown action");
                chat(online(words[0]), text);
        }
    }

    private StandInPlayer online(String nameWithColon) {
        String name = nameWithColon.endsWith(":") ? nameWithColon.substring(0, nameWithColon.length() - 1) : nameWithColon;
        StandInPlayer player = online.get(StandInPlayer.idOf(name));
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** A line typed by a player: a command when it starts with "/", else chat. */
    void chat(StandInPlayer player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            String line = event.getMessage();
            if (!event.isCancelled()) dispatchCommand(player, line.startsWith("/") ? line.substring(1) : line);
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        // Every online player is told, in a fixed "<name> message" form; Bukkit sends to the
        // event's recipients in the event's format.
        for (Player reader : getOnlinePlayers()) {
            reader.sendMessage("<" + player.getName() + "> " + event.getMessage());
        }
    }

    private void tab(StandInPlayer player, String text) {
        String line = text.startsWith("/") ? text.substring(1) : text;
        int space = line.indexOf(' ');
        PluginCommand command = space < 0 ? null : getPluginCommand(line.substring(0, space));
        List<String> suggestions = command == null ? null
                : command.tabComplete(player, line.substring(0, space), line.substring(space + 1).split(" ", -1));
        print("Tab [" + player.getName() + "]: " + (suggestions == null ? "" : String.join(", ", suggestions)));
    }

    private void show(StandInPlayer player) {
        Inventory top = player.getOpenInventory().getTopInventory();
        print("Inventory [" + player.getName() + "]: " + top.getTitle());
        ItemStack[] contents = top.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) continue;
            ItemMeta meta = contents[slot].getItemMeta();
            StringBuilder row = new StringBuilder("  " + slot + ": " + contents[slot].getAmount() + " ");
            row.append(meta.hasDisplayName() ? meta.getDisplayName() : contents[slot].getType().name());
            if (meta.hasLore()) {
                for (String lore : meta.getLore()) row.append(" | ").append(lore);
            }
            print(row.toString());
        }
    }

    /** Prints a line, colour codes shown as '&' codes. */
    void print(String line) {
        out.println(line.replace('\u00a7', '&'));
    }

    boolean isOnline(StandInPlayer player) {
        return online.containsKey(player.getUniqueId());
    }

    World getWorld() {
        return world;
    }

    @Override
    public String getVersion() {
        return "1.8.8 (stand-in)";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public Player getPlayer(String name) {
        String wanted = name.toLowerCase();
        Player found = null;
        for (Player player : online.values()) {
            String candidate = player.getName().toLowerCase();
            if (candidate.equals(wanted)) return player;
            if (candidate.startsWith(wanted) && (found == null || candidate.length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        return id == null ? null : online.get(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Gives null for an id never seen; Bukkit returns an offline player for any id.
        return known.get(id);
    }

    @Override
    public World getWorld(String name) {
        // The name must match case exactly; Bukkit looks worlds up by lower-cased name.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and the size unchecked; Bukkit rejects a size that is not a
        // multiple of 9.
        return new StandInInventory(size, title);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs the line's command as the sender; an unknown one tells the sender so. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            // Only the log hears of it; a Bukkit server also tells a player in red that an
            // internal error occurred.
            LOG.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
                    + command.getPlugin().getDescription().getName(), e);
            return false;
        }
    }

    /** Runs tasks on this thread as ticks pass. */
    private static final class Scheduler implements BukkitScheduler {
        private final List<Task> tasks = new ArrayList<>();
        private long tick;

        private final class Task implements BukkitTask {
            private final Runnable runnable;
            private final long due;

            Task(Runnable runnable, long due) {
                this.runnable = runnable;
                this.due = due;
            }

            @Override
            public void cancel() {
                tasks.remove(this);
            }
        }

        @Override
        public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
            // The plugin is neither checked nor kept; Bukkit refuses a null or disabled plugin and
            // cancels its tasks when it is disabled.
            Task task = new Task(runnable, tick + Math.max(1, delay));
            tasks.add(task);
            return task;
        }

        void runTicks(long ticks) {
            for (long i = 0; i < ticks; i++) {
                tick++;
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.due > tick || !tasks.remove(task)) continue;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        LOG.log(Level.SEVERE, "A task generated an exception", e);
                    }
                }
            }
        }
    }
}
