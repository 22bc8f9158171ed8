// Stand-in of Minecraft 1.20.1 ItemStack: only what the mod and the host call.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    public static final ItemStack f_41583_ = EMPTY; // EMPTY (the mod reads both names; same object)

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) { this(item, count, null); }

    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag tag) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.tag = tag;
        if (this.item != null && this.item.canBeDepleted()) setDamageValue(getDamageValue()); // as the game: tools carry Damage
    }

    // ---- save / load as the game: {id:"ns:path", Count:1b, tag:{...}} ----
    public static ItemStack of(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.getString("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        return new ItemStack(item, nbt.getByte("Count"), nbt.contains("tag", 10) ? nbt.getCompound("tag").copy() : null);
    }

    public static ItemStack m_41712_(CompoundTag nbt) { return of(nbt); } // of

    public CompoundTag m_41739_(CompoundTag nbt) { return save(nbt); } // save

    public CompoundTag save(CompoundTag nbt) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(getItem());
        nbt.putString("id", key == null ? "minecraft:air" : key.toString());
        nbt.putByte("Count", (byte) count);
        if (tag != null) nbt.put("tag", tag.copy());
        return nbt;
    }

    // ---- basic state ----
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); } // isEmpty

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); } // getItem

    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); } // getCount

    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        return new ItemStack(item, count, tag == null ? null : tag.copy());
    }
    public ItemStack m_41777_() { return copy(); } // copy

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack s = copy();
        s.setCount(n);
        return s;
    }
    public ItemStack m_255036_(int n) { return copyWithCount(n); } // copyWithCount

    public boolean is(Item other) { return getItem() == other; }
    public boolean m_150930_(Item other) { return is(other); } // is(Item)

    public boolean is(TagKey<Item> tagKey) { return !isEmpty() && Items.isInTag(getItem(), tagKey); }
    public boolean m_204117_(TagKey<Item> tagKey) { return is(tagKey); } // is(TagKey)

    // ---- tag ----
    public boolean hasTag() { return !isEmpty() && tag != null && !tag.isEmpty(); }
    public boolean m_41782_() { return hasTag(); } // hasTag

    @Nullable public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return getTag(); } // getTag

    /**
     * Only the tag is stored here. The game's setTag also rewrites Damage on a damageable item, so
     * setTag(null) on a tool leaves it with no Damage key in this stub but not in the game.
     */
    public void setTag(@Nullable CompoundTag tag) { this.tag = tag; }
    public void m_41751_(@Nullable CompoundTag tag) { setTag(tag); } // setTag

    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41784_() { return getOrCreateTag(); } // getOrCreateTag

    @Nullable public CompoundTag getTagElement(String key) { return tag != null && tag.contains(key, 10) ? tag.getCompound(key) : null; }

    // ---- names and tooltip ----
    public Component getHoverName() {
        CompoundTag display = getTagElement("display");
        if (display != null && display.contains("Name", 8)) {
            Component custom = parseName(display.getString("Name"));
            if (custom != null) return custom;
        }
        return getItem().getName(this);
    }
    public Component m_41786_() { return getHoverName(); } // getHoverName

    /** The display name is JSON text as in the game: "text", {"text":..}, {"translate":..}. */
    @Nullable private static Component parseName(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                // Only a plain string or the text or translate key is read. Arrays, extra parts
                // and styles, which the game's serializer handles, give null here or are dropped.
                if (o.has("text")) return Component.literal(o.get("text").getAsString());
                if (o.has("translate")) return Component.translatable(o.get("translate").getAsString());
            }
            return null;
        } catch (RuntimeException ex) {
            // Text that is not valid JSON becomes a literal of the raw string here. The game
            // instead removes the Name and shows the item's own name.
            return Component.literal(json);
        }
    }

    /** The name then the item's appendHoverText lines (what the game shows when hovering). */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's hover text are given. The game also adds enchantment,
        // attribute and advanced-mode lines, and colours the name by rarity.
        lines.add(getHoverName());
        getItem().m_7373_(this, player == null ? null : player.level(), lines, flag);
        return lines;
    }

    // ---- stacking and damage ----
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public boolean isDamageableItem() { return !isEmpty() && getItem().canBeDepleted(); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return tag == null ? 0 : tag.getInt("Damage"); }
    public void setDamageValue(int damage) { getOrCreateTag().putInt("Damage", Math.max(0, damage)); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }

    /** Adds damage; at the item's max damage the stack breaks: onBroken runs and one item is used up. */
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        // Unlike the game, players in creative mode still take damage and Unbreaking is not
        // applied, so the full amount always lands.
        if (entity.level().isClientSide() || !isDamageableItem() || amount <= 0) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            setDamageValue(0);
        }
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.tag, b.tag);
    }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return isSameItemSameTags(a, b); } // isSameItemSameTags

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    // ---- item actions (call the item's overridables by SRG name) ----

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (!isEmpty()) getItem().m_6883_(this, level, entity, slot, selected);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
