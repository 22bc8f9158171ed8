// Stand-in of Farmer's Delight CookingPotBlockEntity: only what the mod and the host call.
// Slots 0-5 ingredients, 6 meal display, 7 container, 8 output. Heated (a heat source below) with ingredients
// matching a cooking recipe, it counts cookTime up to the recipe's time, then puts the meal into slot 6 and uses one
// of each ingredient; a meal without a container moves on to slot 8, one with a container moves there as
// containers in slot 7 allow (one container per meal), as the real pot does.
package vectorwing.farmersdelight.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.registry.ModBlockEntityTypes;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Runs the pot's cooking on the server tick, keeps its nine slots in a Forge item handler, and
 * saves and syncs them to clients on each change. Unlike Farmer's Delight's pot entity, it is no
 * menu provider and keeps no custom name, no stored experience and no record of recipes used, so
 * cooking never yields experience.
 */
public class CookingPotBlockEntity extends BlockEntity {
    public static final int MEAL_DISPLAY_SLOT = 6, CONTAINER_SLOT = 7, OUTPUT_SLOT = 8, INVENTORY_SIZE = 9;
    /** FD's heat_sources block tag (lit ones only when the block has a "lit" property). */
    public static final Set<ResourceLocation> HEAT_SOURCES = Set.of(new ResourceLocation("farmersdelight", "stove"),
            new ResourceLocation("campfire"), new ResourceLocation("soul_campfire"), new ResourceLocation("fire"),
            new ResourceLocation("soul_fire"), new ResourceLocation("lava"), new ResourceLocation("magma_block"));

    private final ItemStackHandler inventory = new ItemStackHandler(INVENTORY_SIZE) {
        @Override protected void onContentsChanged(int slot) { inventoryChanged(); }
    };
    private int cookTime;
    private int cookTimeTotal;
    private ItemStack mealContainerStack = ItemStack.EMPTY;

    public CookingPotBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntityTypes.COOKING_POT.get(), pos, state); }

    public ItemStackHandler getInventory() { return inventory; }
    public ItemStack getMeal() { return inventory.getStackInSlot(MEAL_DISPLAY_SLOT); }
    public int getCookTime() { return cookTime; }
    public int getCookTimeTotal() { return cookTimeTotal; }

    public boolean isHeated() { return f_58857_ != null && isHeated(f_58857_, f_58858_); }

    /**
     * Checks only the block directly below against the fixed HEAT_SOURCES set rather than the
     * heat_sources block tag, so datapacks cannot add heat sources. Unlike Farmer's Delight, no
     * heat passes up through a heat-conducting block from a source two blocks below.
     */
    public boolean isHeated(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (!HEAT_SOURCES.contains(ForgeRegistries.BLOCKS.getKey(below.getBlock()))) return false;
        for (Map.Entry<Property<?>, Comparable<?>> e : below.getValues().entrySet())
            if (e.getKey().getName().equals("lit")) return Boolean.TRUE.equals(e.getValue());
        return true;
    }

    public static void cookingTick(Level level, BlockPos pos, BlockState state, CookingPotBlockEntity pot) {
        boolean heated = pot.isHeated(level, pos);
        boolean changed = false;
        if (heated && pot.hasInput()) {
            Optional<CookingPotRecipe> recipe = pot.getMatchingRecipe();
            if (recipe.isPresent() && pot.canCook(recipe.get())) changed = pot.processCooking(recipe.get());
            else pot.cookTime = 0;
        } else if (pot.cookTime > 0) {
            pot.cookTime = Math.max(0, Math.min(pot.cookTime - 2, pot.cookTimeTotal));
        }
        if (!pot.getMeal().isEmpty()) {
            if (!pot.doesMealHaveContainer(pot.getMeal())) { pot.moveMealToOutput(); changed = true; }
            else if (!pot.inventory.getStackInSlot(CONTAINER_SLOT).isEmpty()) { pot.useStoredContainersOnMeal(); changed = true; }
        }
        if (changed) pot.inventoryChanged();
    }

    /**
     * The recipe manager is searched on every heated tick that has input; no last-matched recipe
     * is cached as in Farmer's Delight.
     */
    private Optional<CookingPotRecipe> getMatchingRecipe() {
        ItemStack[] inputs = new ItemStack[MEAL_DISPLAY_SLOT];
        for (int i = 0; i < inputs.length; i++) inputs[i] = inventory.getStackInSlot(i);
        return f_58857_.getRecipeManager().getRecipeFor(ModRecipeTypes.COOKING.get(), new SimpleContainer(inputs), f_58857_);
    }

    private boolean hasInput() {
        for (int i = 0; i < MEAL_DISPLAY_SLOT; i++) if (!inventory.getStackInSlot(i).isEmpty()) return true;
        return false;
    }

    private boolean canCook(CookingPotRecipe recipe) {
        ItemStack result = recipe.getResultItem(f_58857_.registryAccess());
        if (result.isEmpty()) return false;
        ItemStack meal = getMeal();
        if (meal.isEmpty()) return true;
        if (!ItemStack.isSameItem(meal, result)) return false;
        return meal.getCount() + result.getCount() <= Math.min(inventory.getSlotLimit(MEAL_DISPLAY_SLOT), result.getMaxStackSize());
    }

    private boolean processCooking(CookingPotRecipe recipe) {
        ++cookTime;
        cookTimeTotal = recipe.getCookTime();
        if (cookTime < cookTimeTotal) return false;
        cookTime = 0;
        mealContainerStack = recipe.getOutputContainer().copy();
        ItemStack result = recipe.assemble(null, f_58857_.registryAccess());
        ItemStack meal = getMeal();
        if (meal.isEmpty()) inventory.setStackInSlot(MEAL_DISPLAY_SLOT, result.copy());
        else meal.grow(result.getCount());
        for (int i = 0; i < MEAL_DISPLAY_SLOT; i++) {
            ItemStack slot = inventory.getStackInSlot(i);
            if (slot.isEmpty()) continue;
            Item remainder = slot.getItem().getCraftingRemainingItem();
            if (remainder != null && f_58857_ != null) Block.popResource(f_58857_, f_58858_.above(), new ItemStack(remainder));
            inventory.extractItem(i, 1, false);
        }
        return true;
    }

    /** The container the current meal needs: the recipe's, else the meal item's crafting remainder. */
    public ItemStack getContainer() {
        if (!mealContainerStack.isEmpty()) return mealContainerStack;
        Item remainder = getMeal().getItem().getCraftingRemainingItem();
        return remainder == null ? ItemStack.EMPTY : new ItemStack(remainder);
    }

    private boolean doesMealHaveContainer(ItemStack meal) { return !mealContainerStack.isEmpty() || meal.getItem().hasCraftingRemainingItem(); }

    public boolean isContainerValid(ItemStack containerItem) {
        return !containerItem.isEmpty() && ItemStack.isSameItem(getContainer(), containerItem);
    }

    /** Meals leave the display slot for the output: one container used per meal when the meal needs one. */
    private void moveMealToOutput() {
        ItemStack meal = getMeal();
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        int n = Math.min(meal.getCount(), meal.getMaxStackSize() - output.getCount());
        if (n <= 0 || !output.isEmpty() && !ItemStack.isSameItemSameTags(output, meal)) return;
        if (output.isEmpty()) inventory.setStackInSlot(OUTPUT_SLOT, meal.copyWithCount(n));
        else output.grow(n);
        meal.shrink(n);
        if (meal.isEmpty()) inventory.setStackInSlot(MEAL_DISPLAY_SLOT, ItemStack.EMPTY);
    }

    private void useStoredContainersOnMeal() {
        ItemStack meal = getMeal();
        ItemStack containers = inventory.getStackInSlot(CONTAINER_SLOT);
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (!isContainerValid(containers) || output.getCount() >= output.getMaxStackSize()) return;
        if (!output.isEmpty() && !ItemStack.isSameItemSameTags(output, meal)) return;
        int n = Math.min(Math.min(meal.getCount(), containers.getCount()), meal.getMaxStackSize() - output.getCount());
        if (output.isEmpty()) inventory.setStackInSlot(OUTPUT_SLOT, meal.copyWithCount(n));
        else output.grow(n);
        meal.shrink(n);
        if (meal.isEmpty()) inventory.setStackInSlot(MEAL_DISPLAY_SLOT, ItemStack.EMPTY);
        inventory.extractItem(CONTAINER_SLOT, n, false);
    }

    /** A player holding the meal's container takes one serving straight from the pot. */
    public ItemStack useHeldItemOnMeal(ItemStack held) {
        if (!isContainerValid(held) || getMeal().isEmpty()) return ItemStack.EMPTY;
        held.shrink(1);
        ItemStack serving = inventory.extractItem(MEAL_DISPLAY_SLOT, 1, false);
        setChanged();
        return serving;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        inventory.deserializeNBT(tag.getCompound("Inventory"));
        cookTime = tag.getInt("CookTime");
        cookTimeTotal = tag.getInt("CookTimeTotal");
        mealContainerStack = ItemStack.of(tag.getCompound("Container"));
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.putInt("CookTime", cookTime);
        tag.putInt("CookTimeTotal", cookTimeTotal);
        tag.put("Container", mealContainerStack.save(new CompoundTag()));
        tag.put("Inventory", inventory.serializeNBT());
    }

    /** As FD's SyncedBlockEntity: saves and sends the new contents to the clients. */
    protected void inventoryChanged() {
        setChanged();
        if (f_58857_ != null && !f_58857_.isClientSide()) f_58857_.sendBlockUpdated(f_58858_, getBlockState(), getBlockState(), 3);
    }

    @Override
    public CompoundTag getUpdateTag() { return saveWithoutMetadata(); }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
}
