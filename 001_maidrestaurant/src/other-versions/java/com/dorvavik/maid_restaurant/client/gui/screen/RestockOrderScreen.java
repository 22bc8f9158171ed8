/*
 * Shows the container screen for a restock order. It draws a flat panel with two top slot frames,
 * the player inventory grid and a box that accepts only digits for the count. The count is sent to
 * the server as a SetRestockOrderCountMessage when Enter or Escape is pressed or when a click
 * commits the box. refreshTarget reads the order's stored inventory to show the target item's
 * name, and to show a warning when the zone is larger than RestockOrderProcessor.MAX_VOLUME. It
 * runs in m_7856_ and again after slot clicks that can change those slots.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.core.order.RestockOrderProcessor;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.inventory.container.RestockOrderContainer;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.SetRestockOrderCountMessage;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.items.ItemStackHandler;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RestockOrderScreen extends AbstractContainerScreen<RestockOrderContainer> {
    private static final Color LINE = new Color(0xFFB29487, true);
    private static final Color BACKGROUND = new Color(0xE61E1815, true);
    private static final Color SLOT_BORDER = new Color(0xFF5A4A42, true);
    private static final Color SLOT_BACKGROUND = new Color(0xFF3C312C, true);
    private EditBox countBox;
    private String targetName;
    /**
     * Both are recomputed only by refreshTarget.
     */
    private boolean zoneTooLarge;

    public RestockOrderScreen(RestockOrderContainer container, Inventory inventory, Component title) {
        super(container, inventory, title);
        // Fixed panel size of 176 by 166; the background and border use these values as width and
        // height.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.countBox = new EditBox(f_96547_, f_97735_ + 92, f_97736_ + 37, 64, 14, Component.m_237119_());
        this.countBox.m_94199_(4);
        this.countBox.m_94182_(false);
        this.countBox.m_94202_(LINE.getRGB());
        // Accepts an empty string or digits only, so no sign, space or decimal point can be typed.
        this.countBox.m_94153_(text -> text.isEmpty() || text.chars().allMatch(Character::isDigit));
        // Starts from the count already stored in the order item held by the container.
        this.countBox.m_94144_(String.valueOf(RestockOrderItem.getCount(this.f_97732_.getOrder())));
        m_142416_(countBox);
        refreshTarget();
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Gives the same commit as Enter or Escape before the click goes on to the normal
        // handling, but here the count is sent first and m_93692_(false) is called after.
        if (countBox.m_93696_() && !countBox.m_274382_()) {
            sendCount();
            countBox.m_93692_(false);
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Unless the box passes m_93696_, keys take the normal container path.
        if (!countBox.m_93696_()) {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
        // Enter or Escape commits the count
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            countBox.m_93692_(false);
            sendCount();
            return true;
        }
        // Any other key goes only to the box and is never passed to the superclass.
        return countBox.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        m_280273_(graphics);
        // Fill, then four one-pixel border lines, all offset by f_97735_ and f_97736_.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, BACKGROUND.getRGB());
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 1, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_ + f_97727_ - 1, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + 1, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_ + f_97726_ - 1, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());

        // These two frames sit under the area and recipe labels drawn at x 26 and 52.
        renderSlotFrame(graphics, 26, 34);
        renderSlotFrame(graphics, 52, 34);
        // A one-pixel line from x 91 to 156 across the count box area.
        graphics.m_280509_(f_97735_ + 91, f_97736_ + 47, f_97735_ + 156, f_97736_ + 48, LINE.getRGB());
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Grid of 18-pixel steps starting at (8, 84). For example, row 2, column 8 lands
                // at (152, 120). The single row drawn below sits at y 142.
                renderSlotFrame(graphics, 8 + j * 18, 84 + i * 18);
            }
        }
        for (int i = 0; i < 9; i++) {
            renderSlotFrame(graphics, 8 + i * 18, 142);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.restock_order").m_130940_(ChatFormatting.BOLD), 8, 6, LINE.getRGB(), false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.area"), 26, 20, LINE.getRGB(), false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.recipe"), 52, 20, LINE.getRGB(), false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.amount"), 92, 20, LINE.getRGB(), false);
        // The target line is left out entirely when the order has no target stack.
        if (targetName != null) {
            graphics.m_280614_(f_96547_, Component.m_237110_("gui.maid_restaurant.target", targetName), 8, 62, LINE.getRGB(), false);
        }
        if (zoneTooLarge) {
            graphics.m_280614_(f_96547_, Component.m_237115_("gui.maid_restaurant.zone_too_large"), 8, 72, 0xFF5555, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        countBox.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        super.m_6597_(slot, slotId, mouseButton, type);
        // Slots 0 and 1 are checked directly. Quick-move and swap clicks can change those slots
        // even when another slot id was clicked, so they trigger a refresh too.
        if (slotId >= 0 && slotId <= 1 || type == ClickType.QUICK_MOVE || type == ClickType.SWAP) {
            refreshTarget();
        }
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // The typed text is read before the superclass call and written back after it, so an
        // unsent edit is kept. If countBox is still null, an empty string is written back.
        String value = countBox != null ? countBox.m_94155_() : "";
        super.m_6574_(minecraft, width, height);
        countBox.m_94144_(value);
    }

    private void renderSlotFrame(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(f_97735_ + x - 1, f_97736_ + y - 1, f_97735_ + x + 17, f_97736_ + y + 17, SLOT_BORDER.getRGB());
        graphics.m_280509_(f_97735_ + x, f_97736_ + y, f_97735_ + x + 16, f_97736_ + y + 16, SLOT_BACKGROUND.getRGB());
    }

    private void sendCount() {
        // An empty box fails to parse and sends 0.
        int count = 0;
        try {
            count = Integer.parseInt(countBox.m_94155_());
        } catch (NumberFormatException ignore) {
        }
        NetworkHandler.sendToServer(new SetRestockOrderCountMessage(count));
    }

    private void refreshTarget() {
        ItemStackHandler inventory = RestockOrderItem.getInventory(this.f_97732_.getOrder());
        ItemStack target = RestockOrderItem.getTarget(inventory);
        this.targetName = target != null ? target.m_41786_().getString() : null;
        AbstractZone zone = RestockOrderItem.getZone(inventory);
        // A null zone never counts as too large.
        this.zoneTooLarge = zone != null && zone.size() > RestockOrderProcessor.MAX_VOLUME;
    }
}
