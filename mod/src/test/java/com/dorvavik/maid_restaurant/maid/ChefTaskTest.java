/*
 * Drives a host through text commands to build a kitchen with a stove, a cooking pot and a chest,
 * queue a cooking request for the restaurant Diner, and put a chef maid to work there. kitchen
 * builds that scene and returns Diner's UUID. stack, inChest and onlyEntry read the chest and
 * Diner's cooking pool, so tests can tick the host and then assert on what moved. Other tests
 * check the unique waiter-license bauble and what is registered at start. The last test calls
 * NodePlanner directly on an unspawned maid, with no ticks.
 */
package com.dorvavik.maid_restaurant.maid;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.capability.CapabilityRegistry;
import com.dorvavik.maid_restaurant.compat.bakeries.capability.FlourSieveCapability;
import com.dorvavik.maid_restaurant.compat.farmersdelight.capability.CookingPotCapability;
import com.dorvavik.maid_restaurant.compat.rs.storage.RSStorage;
import com.dorvavik.maid_restaurant.core.plan.NodePlanner;
import com.dorvavik.maid_restaurant.core.plan.PlanInput;
import com.dorvavik.maid_restaurant.core.plan.Resolution;
import com.dorvavik.maid_restaurant.core.plan.SupplyTarget;
import com.dorvavik.maid_restaurant.core.request.CookingRequest;
import com.dorvavik.maid_restaurant.core.request.CookingRequestBus;
import com.dorvavik.maid_restaurant.core.request.RequestPool;
import com.dorvavik.maid_restaurant.core.request.ServingRequest;
import com.dorvavik.maid_restaurant.core.request.ServingRequestBus;
import com.dorvavik.maid_restaurant.core.storage.ItemHandlerStorage;
import com.dorvavik.maid_restaurant.core.storage.MaidStorageRegistry;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.core.world.LevelRecipeLookup;
import com.dorvavik.maid_restaurant.core.world.WorldContext;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.data.zone.CuboidZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.init.ModItems;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.mods.Maids;

import vectorwing.farmersdelight.common.block.entity.CookingPotBlockEntity;

/** The chef task and the waiter license bauble, acted through the console host. */
class ChefTaskTest extends HostTest {
    /**
     * Recipe tree in SNBT: the root vegetable soup comes from the cooking_pot capability with
     * three one-item children (carrot, potato, bowl). kitchen hands it to the give command, and
     * the planner test parses its root compound.
     */
    static final String SOUP = "{root:{ingredient:[{id:\"farmersdelight:vegetable_soup\",Count:1b}],"
            + "recipe:\"farmersdelight:cooking/vegetable_soup\",capability:\"farmersdelight:cooking_pot\",children:["
            + "{ingredient:[{id:\"minecraft:carrot\",Count:1b}]},{ingredient:[{id:\"minecraft:potato\",Count:1b}]},"
            + "{ingredient:[{id:\"minecraft:bowl\",Count:1b}]}]}}";
    /**
     * Flour from the flour_sieve capability, with wheat and the sieve item itself as its two
     * children.
     */
    static final String FLOUR = "{root:{ingredient:[{id:\"bakeries:flour\",Count:1b}],recipe:\"bakeries:flour_sieve/flour\","
            + "capability:\"bakeries:flour_sieve\",children:[{ingredient:[{id:\"minecraft:wheat\",Count:1b}]},"
            + "{ingredient:[{id:\"bakeries:flour_sieve\",Count:1b}]}]}}";
    /**
     * POT sits straight above the stove that kitchen places at y 63, and CHEST is 7 blocks away
     * along x. Both license zones are 3x3x3 cubes centred on these positions.
     */
    static final BlockPos POT = new BlockPos(4, 64, 0), CHEST = new BlockPos(-3, 64, 0);

    ServerLevel level;

    @BeforeEach
    void findOverworld() {
        // Looked up again before each test, so every helper reads blocks and pools from the host's
        // current overworld.
        level = host.server().overworld();
    }

    /** Kitchen: a pot on a stove, a chest; the queued request for Diner; a chef maid with a bound license. */
    UUID kitchen(String guide, String... chest) throws Exception {
        // The stove goes directly under the pot because a Farmer's Delight cooking pot only cooks
        // when heated from below.
        host.run("setblock 4 63 0 farmersdelight:stove");
        host.run("setblock 4 64 0 farmersdelight:cooking_pot");
        host.run("setblock -3 64 0 minecraft:chest");
        // The cast relies on the setblock just before it; any other block entity at CHEST would
        // throw here.
        IItemHandler items = ((ChestBlockEntity) level.getBlockEntity(CHEST)).getItems();
        // Each argument is "id" or "id count", parsed by stack. insertItemStacked merges into
        // matching stacks, and simulate false makes the insert real.
        for (String item : chest) ItemHandlerHelper.insertItemStacked(items, stack(item), false);
        host.run("give cooking_guide 1 " + guide);
        assertTrue(host.run("/restaurant cooking_request send Diner 1").contains("-> 1"));
        // Diner is looked up by the player's UUID and its name, so it must exist once the request
        // has been sent.
        UUID diner = RestaurantRegistry.get(host.server()).findByName(host.player().getUUID(), "Diner").uuid();

        ItemStack license = new ItemStack(ModItems.CHEF_LICENSE.get());
        // The work zone runs from POT minus one to POT plus one on each axis, so it covers the pot
        // and the stove below it.
        ZoneStorage.set(license, ZoneSlot.WORK, new CuboidZone(POT.offset(-1, -1, -1), POT.offset(1, 1, 1)));
        ZoneStorage.set(license, ZoneSlot.STORAGE, new CuboidZone(CHEST.offset(-1, -1, -1), CHEST.offset(1, 1, 1)));
        // Binds the license to Diner under the player's UUID and the name "Dev".
        RestaurantKey.set(license, new RestaurantKey(diner, "Diner"), host.player().getUUID(), "Dev");
        host.run("maid spawn 0 64 0");
        // The license's tag goes into the give command as NBT, so the zones and the restaurant key
        // travel with the item she gets.
        host.run("maid give maid_restaurant:chef_license 1 " + license.getTag());
        host.run("maid task maid_restaurant:chef");
        return diner;
    }

    /**
     * A missing count means 1; for example "minecraft:carrot 4" splits into two parts and gives a
     * stack of 4 carrots.
     */
    static ItemStack stack(String idAndCount) {
        String[] p = idAndCount.split(" ");
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(p[0])), p.length > 1 ? Integer.parseInt(p[1]) : 1);
    }

    /**
     * Adds up the counts in every chest slot whose item matches, ignoring NBT. For example, 4
     * carrots with one fetched reads 3.
     */
    int inChest(String id) {
        IItemHandler items = ((ChestBlockEntity) level.getBlockEntity(CHEST)).getItems();
        int n = 0;
        for (int i = 0; i < items.getSlots(); i++) if (items.getStackInSlot(i).is(stack(id).getItem())) n += items.getStackInSlot(i).getCount();
        return n;
    }

    /**
     * Returns the first entry of Diner's cooking pool, or null when the pool is empty. Each test
     * queues a single request, so null means it has been finished and removed.
     */
    RequestPool<CookingRequest>.Entry onlyEntry(UUID diner) {
        var entries = CookingRequestBus.getInstance(level).pool(diner).getEntries().iterator();
        return entries.hasNext() ? entries.next() : null;
    }

    @Test
    void chefCooksAtThePotAndStoresTheDish() throws Exception {
        // The chest holds 4 of each ingredient, and the recipe needs 1 of each.
        UUID diner = kitchen(SOUP, "minecraft:carrot 4", "minecraft:potato 4", "minecraft:bowl 4");
        // As an order from a menu does: the request carries the serving request that delivers the dish.
        CookingRequest request = onlyEntry(diner).getRequest();
        // Bound before any tick, so the finished dish produces a serving request that shares this
        // request's id.
        request.bindRequest(request.root.getIngredient(), 1);
        // Her own bowls are a second source for the container. The final check shows that only one
        // bowl went into the pot.
        host.run("maid give minecraft:bowl 4");
        // 40 ticks are enough for her to claim the request and take one carrot out of the chest (4
        // to 3).
        host.run("tick 40");
        assertNotNull(onlyEntry(diner).getOwner(), "claimed");
        assertEquals(3, inChest("minecraft:carrot"), "fetched");
        host.run("tick 500");
        assertEquals(1, inChest("farmersdelight:vegetable_soup"));
        assertNull(onlyEntry(diner), "the cooking request is finished");
        ServingRequest serving = ServingRequestBus.getInstance(level).pool(diner).getEntries().iterator().next().getRequest();
        assertEquals(request.id, serving.id);
        // A single source: the dish stored at CHEST, count 1.
        assertEquals(List.of(new ServingRequest.Source(CHEST, 1)), serving.sources);
        // Pot slot 7 is empty after cooking, so no spare bowl was left in the pot.
        assertTrue(((CookingPotBlockEntity) level.getBlockEntity(POT)).getInventory().getStackInSlot(7).isEmpty(), "one bowl for one soup");
    }

    @Test
    void missingIngredientLeavesTheRequestUnclaimed() throws Exception {
        // With no potato anywhere, one child of the soup cannot be supplied.
        UUID diner = kitchen(SOUP, "minecraft:carrot 4", "minecraft:bowl 4");
        host.run("tick 200");
        assertNull(onlyEntry(diner).getOwner());
        // While the request is unclaimed, nothing is taken from the chest.
        assertEquals(4, inChest("minecraft:carrot"));
        // The missing potato arrives: she takes the request.
        ItemHandlerHelper.insertItemStacked(((ChestBlockEntity) level.getBlockEntity(CHEST)).getItems(), stack("minecraft:potato"), false);
        // A single potato completes the ingredients, and 40 ticks are enough for the claim.
        host.run("tick 40");
        assertNotNull(onlyEntry(diner).getOwner());
    }

    @Test
    void chefSievesFlourWithTheSieveInHerInventory() throws Exception {
        UUID diner = kitchen(FLOUR, "minecraft:wheat 2");
        // The sieve child comes from her inventory, not the chest. It is not consumed; it ends up
        // worn by one point of damage.
        host.run("maid give bakeries:flour_sieve");
        host.run("tick 300");
        assertEquals(1, inChest("bakeries:flour"));
        // Two wheat went in and one was sieved, so one remains.
        assertEquals(1, inChest("minecraft:wheat"));
        assertNull(onlyEntry(diner));
        // The only maid spawned in this test.
        EntityMaid maid = Maids.all(level).get(0);
        assertEquals(1, maid.getMainHandItem().getDamageValue(), "the sieve in her hand is worn");
    }

    @Test
    void waiterLicenseDropsTheOtherUniqueBauble() {
        host.run("maid spawn 0 64 0");
        // The waiter license is unique: putting on the second copy must remove the first.
        host.run("maid bauble maid_restaurant:waiter_license {restaurant:{name:\"Old\"}}");
        String second = host.run("maid bauble maid_restaurant:waiter_license {restaurant:{name:\"New\"}}");
        EntityMaid maid = Maids.all(level).get(0);
        // Counts every non-empty bauble slot; each one must be the "New" license, and there must
        // be exactly one.
        int worn = 0;
        for (int i = 0; i < maid.getMaidBauble().getSlots(); i++) {
            ItemStack s = maid.getMaidBauble().getStackInSlot(i);
            if (!s.isEmpty()) {
                worn++;
                assertEquals("New", s.getTag().getCompound("restaurant").getString("name"));
            }
        }
        assertEquals(1, worn);
        // The reply for the second bauble reports the "Old" license, tag included, as dropped.
        assertTrue(second.contains(", drops maid_restaurant:waiter_license x1 \"Waiter License\" {restaurant:{name:\"Old\"}}"), second);
    }

    @Test
    void capabilitiesAndStoragesRegisteredAtStart() {
        // Both capabilities are found by id without any setup in the test.
        assertNotNull(CapabilityRegistry.get(CookingPotCapability.ID));
        assertNotNull(CapabilityRegistry.get(FlourSieveCapability.ID));
        host.run("setblock 0 64 5 refinedstorage:controller");
        // A Refined Storage controller placed at any time is recognised as a maid storage at its
        // position.
        assertInstanceOf(RSStorage.class, MaidStorageRegistry.tryGetAt(level, new BlockPos(0, 64, 5)));
        host.run("maid spawn 0 64 0");
        // The bare name "chef" resolves to the namespaced task id.
        assertTrue(host.run("maid task chef").contains("maid_restaurant:chef"));
    }

    @Test
    void plannerFetchesCraftsOrGivesUp() throws Exception {
        // Built in code and never spawned; the planner only needs the maid and her inventory.
        EntityMaid maid = new EntityMaid(level);
        RecipeNode soup = RecipeNode.fromNBT(TagParser.parseTag(SOUP).getCompound("root"));
        // Sizes the tree for one dish using the level's recipes; each child then needs 1.
        soup.applyCount(LevelRecipeLookup.of(level), 1);
        WorldContext ctx = WorldContext.of(maid, level);
        SupplyTarget chest = new SupplyTarget(CHEST, new ItemHandlerStorage());

        // The supplier returns the chest for any input, so the root dish resolves to a fetch.
        assertInstanceOf(Resolution.Fetch.class, NodePlanner.resolve(soup, new PlanInput(1, ctx, List.of(), i -> chest)));
        // With no supplier the dish must be crafted. She holds nothing, so all three children (1
        // each) are missing and the craft is not ready.
        var craft = assertInstanceOf(Resolution.Craft.class, NodePlanner.resolve(soup, new PlanInput(1, ctx, List.of(), null)));
        assertFalse(craft.ready());
        assertEquals(List.of(1, 1, 1), craft.missingChildren().stream().map(n -> n.amount()).toList());
        // The carrot child with a supplier that always returns null has nowhere to come from, so
        // it resolves to Impossible with NO_SUPPLY.
        var none = assertInstanceOf(Resolution.Impossible.class, NodePlanner.resolve(soup.getChildren().get(0), new PlanInput(1, ctx, List.of(), i -> null), 1));
        assertEquals(Resolution.Reason.NO_SUPPLY, none.reason());

        // One of each child in her inventory is enough to make the same craft ready.
        for (String item : List.of("minecraft:carrot", "minecraft:potato", "minecraft:bowl")) Maids.give(maid, stack(item));
        assertTrue(assertInstanceOf(Resolution.Craft.class, NodePlanner.resolve(soup, new PlanInput(1, ctx, List.of(), null))).ready());
    }
}
