// Stand-in of Minecraft 1.20.1 ItemEntity: only what the mod and the host call (an item stack lying in the level).
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void m_32060_() { setDefaultPickUpDelay(); } // setDefaultPickUpDelay
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public int getAge() { return age; }

    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;
        age++;
        if (item.isEmpty()) discard();
    }

    @Override public Component getName() { return item.getHoverName(); }
}
