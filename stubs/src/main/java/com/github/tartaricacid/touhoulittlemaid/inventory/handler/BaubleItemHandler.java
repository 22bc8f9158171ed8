// Stand-in of Touhou Little Maid BaubleItemHandler: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.inventory.handler;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

import javax.annotation.Nullable;

/**
 * The maid's bauble slots: only bound bauble items fit. When a slot's stack changes, the bauble that left gets
 * onTakeOff and the one that came gets onPutOn (as putting it on in the maid's screen does).
 */
public class BaubleItemHandler extends ItemStackHandler {
    private final IMaidBauble[] baubles;
    private final ItemStack[] worn;
    @Nullable private EntityMaid maid;

    public BaubleItemHandler(int size) {
        super(size);
        baubles = new IMaidBauble[size];
        worn = new ItemStack[size];
        java.util.Arrays.fill(worn, ItemStack.EMPTY);
    }

    public void setMaid(EntityMaid maid) { this.maid = maid; }

    @Nullable
    public IMaidBauble getBaubleInSlot(int slot) {
        validateSlotIndex(slot);
        return baubles[slot];
    }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return BaubleManager.getBauble(stack) != null; }

    @Override public int getSlotLimit(int slot) { return 1; }

    @Override
    protected void onContentsChanged(int slot) {
        ItemStack now = stacks.get(slot);
        if (now == worn[slot] && BaubleManager.getBauble(now) == baubles[slot]) return;
        IMaidBauble old = baubles[slot];
        ItemStack oldStack = worn[slot];
        baubles[slot] = BaubleManager.getBauble(now);
        worn[slot] = now;
        if (maid == null) return;
        if (old != null) old.onTakeOff(maid, oldStack);
        if (baubles[slot] != null) baubles[slot].onPutOn(maid, now);
    }

    @Override
    protected void onLoad() {
        for (int i = 0; i < getSlots(); i++) {
            baubles[i] = BaubleManager.getBauble(stacks.get(i));
            worn[i] = stacks.get(i);
        }
    }
}
