// Stand-in of Minecraft 1.20.1 Item: only what the mod and the host call.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item implements ItemLike, IForgeItem {
    /** Block -> its BlockItem (filled by BlockItem's constructor). */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private final Item craftingRemainingItem;
    @Nullable private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override public Item asItem() { return this; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    // ---- overridables: the SRG name delegates to the Mojang one; callers use the SRG name ----
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return use(level, player, hand); } // use
    /**
     * This passes for every item, food included. The game's version starts eating when the item is
     * edible and the player can eat; this stub has no food properties to check.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return useOn(context); } // useOn
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { inventoryTick(stack, level, entity, slot, selected); } // inventoryTick
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { appendHoverText(stack, level, tooltip, flag); } // appendHoverText
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public boolean m_5812_(ItemStack stack) { return isFoil(stack); } // isFoil
    public boolean isFoil(ItemStack stack) {
        return stack.getTag() != null && !stack.getTag().getList("Enchantments", 10).isEmpty();
    }

    /** Called on the crafted result (the host's craft action). */
    public void onCraftedBy(ItemStack stack, Level level, Player player) {}

    // ---- names ----
    protected String getOrCreateDescriptionId() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        boolean registered = key != null && (this == Items.AIR || !key.getPath().equals("air") || ForgeRegistries.ITEMS.getValue(key) == this);
        if (!registered) return "item.unregistered";
        return descriptionId = "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    // ---- properties ----
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    @Nullable public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }

    @Override public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? getClass().getSimpleName() : key.getPath();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable Item craftingRemainingItem;

        public Properties stacksTo(int max) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = max;
            return this;
        }

        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }

        public Properties craftRemainder(Item item) { craftingRemainingItem = item; return this; }
    }
}
