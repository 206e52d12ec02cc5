// Stand-in for a Minecraft 1.8 server's world: a named store of blocks, air where nothing is set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

final class StandInWorld implements World {
    private final String name;
    private final Map<Location, Block> blocks = new HashMap<>();

    StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        Location at = new Location(this, x, y, z);
        Block block = blocks.get(at);
        if (block == null) {
            block = new StandInBlock(at);
            blocks.put(at, block);
        }
        return block;
    }

    /** Stand-in for a block of the world; a sign material gives a Sign state. */
    private static final class StandInBlock implements Block {
        private final Location location;
        private Material type = Material.AIR;

        StandInBlock(Location location) {
            this.location = location;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
        }

        @Override
        public BlockState getState() {
            // Only SIGN_POST gives a Sign state in this stub, while Bukkit also gives one for
            // WALL_SIGN; every other material gets an empty BlockState.
            if (type == Material.SIGN_POST) {
                return new Sign() {
                };
            }
            return new BlockState() {
            };
        }
    }
}
