/*
 * Draws a restock order's container screen: a bordered panel with frames for one recipe slot and
 * the 36 player inventory and hotbar slots, an amount box, a 0–64 max-batch slider and two icon
 * buttons for choosing a cuboid or point-set area. Edits reach the server only as messages. The
 * amount is sent when the box loses focus by a click elsewhere or by Enter or Escape, the slider
 * sends each new value through its callback, and an icon button sends a zone selection and closes
 * the screen. The target name and zone summary shown are cached in fields by refreshTarget, which
 * runs at layout and after slot clicks that can replace the order stack. On resize the typed
 * amount and slider value are carried over into the rebuilt widgets.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.IconButton;
import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.client.gui.widget.IntSliderButton;
import com.dorvavik.maid_restaurant.core.order.RestockOrderProcessor;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneSummary;
import com.dorvavik.maid_restaurant.item.RestockOrderItem;
import com.dorvavik.maid_restaurant.menu.RestockOrderContainer;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.SelectZoneMessage;
import com.dorvavik.maid_restaurant.network.message.SetRestockOrderCountMessage;
import com.dorvavik.maid_restaurant.network.message.SetRestockOrderMaxBatchMessage;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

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
import org.lwjgl.glfw.GLFW;

/**
 * Screen of a {@link com.dorvavik.maid_restaurant.item.RestockOrderItem restock order}: zone
 * selection buttons, an amount box and a "max batch" slider on top of the order's container.
 */
@OnlyIn(Dist.CLIENT)
public class RestockOrderScreen extends AbstractContainerScreen<RestockOrderContainer> {

    private static final Color LINE = new Color(178, 148, 135);
    private static final Color BACKGROUND = new Color(30, 24, 21, 230);
    private static final Color SLOT_BORDER = new Color(90, 74, 66);
    private static final Color SLOT_BACKGROUND = new Color(60, 49, 44);
    /**
     * Text colour for the zone summary when the zone is larger than
     * RestockOrderProcessor.MAX_VOLUME.
     */
    private static final int TOO_LARGE_COLOR = 0xFF5555;

    private static final ImageData CUBOID_ICON = new ImageData("textures/gui/chef_license/cuboid.png", 0, 0, 16, 16, 16, 16);
    /**
     * Hovered icons are 18×18 while the plain ones are 16×16.
     */
    private static final ImageData CUBOID_ICON_HOVERED = new ImageData("textures/gui/chef_license/cuboid_hovered.png", 0, 0, 18, 18, 18, 18);
    private static final ImageData POINTSET_ICON = new ImageData("textures/gui/chef_license/pointset.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData POINTSET_ICON_HOVERED = new ImageData("textures/gui/chef_license/pointset_hovered.png", 0, 0, 18, 18, 18, 18);

    private static final int BUTTON_X = 8;
    private static final int BUTTON_Y = 34;

    private static final int SLIDER_X = 68;
    private static final int SLIDER_Y = 54;
    private static final int SLIDER_WIDTH = 88;
    private static final int SLIDER_HEIGHT = 14;

    /**
     * These buttons are not registered as widgets, so this screen forwards clicks, drawing and
     * tooltips to them by hand.
     */
    private final List<IconButton> buttons = new ArrayList<>();

    private EditBox countBox;
    private IntSliderButton batchSlider;
    private String targetName;
    /**
     * Shows the no-zone summary until refreshTarget reads the actual order.
     */
    private Component zoneText = ZoneSummary.shortSummary(null);
    private boolean zoneTooLarge;

    public RestockOrderScreen(RestockOrderContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Panel size, which the background's border fills trace exactly.
        this.f_97726_ = 176;
        this.f_97727_ = 180;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        countBox = new EditBox(this.f_96547_, f_97735_ + 92, f_97736_ + 37, 64, 14, Component.m_237119_());
        // Four characters at most, so the amount never exceeds 9999 and parsing cannot overflow.
        countBox.m_94199_(4);
        countBox.m_94182_(false);
        countBox.m_94202_(LINE.getRGB());
        // Accepts only digits or empty text, so sendCount can fail to parse only on an empty box.
        countBox.m_94153_(text -> text.isEmpty() || text.chars().allMatch(Character::isDigit));
        countBox.m_94144_(String.valueOf(RestockOrderItem.getCount(f_97732_.getOrder())));
        m_142416_(countBox);

        // The first callback builds the label from describeMaxBatch, and the second sends the
        // chosen value to the server.
        batchSlider = new IntSliderButton(f_97735_ + SLIDER_X, f_97736_ + SLIDER_Y, SLIDER_WIDTH, SLIDER_HEIGHT,
                0, 64, RestockOrderItem.getMaxBatch(f_97732_.getOrder()),
                value -> Component.m_237110_("gui.maid_restaurant.max_batch", RestockOrderItem.describeMaxBatch(value)),
                value -> NetworkHandler.sendToServer(new SetRestockOrderMaxBatchMessage(value)));
        m_142416_(batchSlider);

        // Cleared so a repeated layout pass does not leave duplicate buttons behind.
        this.buttons.clear();
        int buttonY = f_97736_ + BUTTON_Y;
        this.buttons.add(new IconButton(new Rectangle(f_97735_ + BUTTON_X, buttonY, 16, 16),
                CUBOID_ICON, CUBOID_ICON_HOVERED,
                Component.m_237115_("gui.maid_restaurant.zone.select_cuboid"),
                () -> select(SelectZoneMessage.Action.CUBOID)));
        // Placed 18 px right of the first button: a 16 px icon plus a 2 px gap.
        this.buttons.add(new IconButton(new Rectangle(f_97735_ + BUTTON_X + 18, buttonY, 16, 16),
                POINTSET_ICON, POINTSET_ICON_HOVERED,
                Component.m_237115_("gui.maid_restaurant.zone.select_pointset"),
                () -> select(SelectZoneMessage.Action.POINTSET)));

        refreshTarget();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // An icon button that handles the click consumes it before anything else sees it.
        for (IconButton iconButton : buttons) {
            if (iconButton.onMouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        // A click away from the focused box commits the amount and drops focus, then carries on to
        // normal handling.
        if (countBox.m_93696_() && !countBox.m_274382_()) {
            sendCount();
            countBox.m_93692_(false);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags go straight to the slider while it is the focused child.
        if (batchSlider != null && m_7222_() == batchSlider) {
            return batchSlider.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!countBox.m_93696_()) {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
        // Enter or Escape confirms the amount
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            countBox.m_93692_(false);
            sendCount();
            return true;
        }
        // Any other key goes to the box and its result is returned, so while the box has focus no
        // key reaches the base handler.
        return countBox.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        m_280273_(graphics);
        // Fills the panel, then draws its four 1 px edges in the line colour.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, BACKGROUND.getRGB());
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 1, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_ + f_97727_ - 1, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + 1, f_97736_ + f_97727_, LINE.getRGB());
        graphics.m_280509_(f_97735_ + f_97726_ - 1, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, LINE.getRGB());

        // Recipe slot.
        renderSlotFrame(graphics, 68, 34);
        // Amount box underline.
        graphics.m_280509_(f_97735_ + 91, f_97736_ + 47, f_97735_ + 91 + 65, f_97736_ + 48, LINE.getRGB());
        // Player inventory + hotbar.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Rows start at y = 98 with an 18 px pitch, e.g. row 2, column 8 sits at (152,
                // 134); the hotbar at 156 leaves a 4 px gap after row 2 ends at 152.
                renderSlotFrame(graphics, 8 + column * 18, 98 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            renderSlotFrame(graphics, 8 + column * 18, 156);
        }
        buttons.forEach(button -> button.render(graphics, mouseX, mouseY));
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.maid_restaurant.restock_order").m_130940_(ChatFormatting.BOLD), 8, 6, LINE.getRGB(), false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.maid_restaurant.area"), 8, 20, LINE.getRGB(), false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.maid_restaurant.recipe"), 68, 20, LINE.getRGB(), false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.maid_restaurant.amount"), 92, 20, LINE.getRGB(), false);
        // The zone line switches colour when refreshTarget found the zone too large.
        graphics.m_280614_(this.f_96547_, zoneText, 8, 58, zoneTooLarge ? TOO_LARGE_COLOR : LINE.getRGB(), false);
        // The target line is drawn only when the order has a target item.
        if (targetName != null) {
            graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.maid_restaurant.target", targetName), 8, 84, LINE.getRGB(), false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        countBox.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Slot tooltips are drawn first, then the icon buttons' tooltips on top.
        m_280072_(graphics, mouseX, mouseY);
        buttons.forEach(button -> button.tryRenderTooltip(graphics, mouseX, mouseY));
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        super.m_6597_(slot, slotId, mouseButton, type);
        // Clicks that may change the order stack re-read its target and zone.
        if (slotId == 0 || type == ClickType.QUICK_MOVE || type == ClickType.SWAP) {
            refreshTarget();
        }
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // Values are saved before the base resize rebuilds the widgets, then written into the new
        // ones; -1 marks that no slider existed yet.
        String count = countBox != null ? countBox.m_94155_() : "";
        int batch = batchSlider != null ? batchSlider.getIntValue() : -1;
        super.m_6574_(minecraft, width, height);
        countBox.m_94144_(count);
        if (batch >= 0) {
            batchSlider.setIntValue(batch);
        }
    }

    private void renderSlotFrame(GuiGraphics graphics, int x, int y) {
        // An 18×18 border frame one pixel outside the 16×16 slot fill.
        graphics.m_280509_(f_97735_ + x - 1, f_97736_ + y - 1, f_97735_ + x + 17, f_97736_ + y + 17, SLOT_BORDER.getRGB());
        graphics.m_280509_(f_97735_ + x, f_97736_ + y, f_97735_ + x + 16, f_97736_ + y + 16, SLOT_BACKGROUND.getRGB());
    }

    private void sendCount() {
        // Empty text leaves the count at 0, so 0 is sent.
        int count = 0;
        try {
            count = Integer.parseInt(countBox.m_94155_());
        } catch (NumberFormatException ignored) {
        }
        NetworkHandler.sendToServer(new SetRestockOrderCountMessage(count));
    }

    private void select(SelectZoneMessage.Action action) {
        NetworkHandler.sendToServer(new SelectZoneMessage(ZoneSlot.AREA, action));
        // Closes the screen right after the selection request is sent.
        m_7379_();
    }

    private void refreshTarget() {
        ItemStack order = f_97732_.getOrder();
        ItemStack target = RestockOrderItem.getTarget(order);
        targetName = target != null ? target.m_41786_().getString() : null;
        AbstractZone zone = RestockOrderItem.getZone(order);
        zoneText = ZoneSummary.shortSummary(zone);
        // A missing zone is never counted as too large.
        zoneTooLarge = zone != null && zone.size() > RestockOrderProcessor.MAX_VOLUME;
    }
}
