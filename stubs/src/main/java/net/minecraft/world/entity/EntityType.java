// Stand-in of Minecraft 1.20.1 EntityType: only what the stand-ins call (size, name; the host makes its entities itself).
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;


public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    private final float width, height;
    private final String descriptionId;

    EntityType(float width, float height, String descriptionId) {
        this.width = width; this.height = height; this.descriptionId = descriptionId;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public Component getDescription() { return Component.translatable(descriptionId); }

    @Override public String toString() { return descriptionId; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private float width = 0.6F, height = 1.8F;

        /**
         * The factory and category are dropped, so these types cannot make entities, unlike
         * vanilla, which keeps both.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(); }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(); }

        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }

        /** id "path" or "ns:path"; the name key is entity.<ns>.<path> (ns minecraft when absent). */
        public EntityType<T> build(String id) {
            // Vanilla takes this key from the type's registered name, not from the id given to
            // build.
            String key = id.contains(":") ? id.replace(':', '.') : "minecraft." + id;
            return new EntityType<>(width, height, "entity." + key);
        }
    }
}
