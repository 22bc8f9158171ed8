/*
 * Builds a centred 176 by 128 panel. init seeds the selector from the license's restaurant key and
 * owner, makes two buttons per row, and sends a LIST request. Each frame, render reads zones from
 * the currently held license, moves the buttons into place and chooses at most one tooltip. Every
 * mouse and key event goes to the selector before anything else. Pressing a zone button sends a
 * SelectZoneMessage for that row's slot and closes the screen.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.client.gui.widget.IconButton;
import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantSelector;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.zone.AbstractZone;
import com.dorvavik.maid_restaurant.data.zone.ZoneSlot;
import com.dorvavik.maid_restaurant.data.zone.ZoneStorage;
import com.dorvavik.maid_restaurant.data.zone.ZoneSummary;
import com.dorvavik.maid_restaurant.item.ChefLicenseItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;
import com.dorvavik.maid_restaurant.network.message.SelectZoneMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Chef's License UI: a {@link RestaurantSelector} in the header selects the restaurant, and below it one row
 * per zone slot (Work / Storage / Prep) shows the slot's label, a short summary of its zone, and buttons to pick
 * a cuboid or a point-set zone.
 */
@OnlyIn(Dist.CLIENT)
public class ChefLicenseScreen extends ModScreen {

    private static final ResourceLocation BACKGROUND =
            MaidRestaurant.modLoc("textures/gui/chef_license/chef_license.png");
    private static final ImageData CUBOID_ICON =
            new ImageData("textures/gui/chef_license/cuboid.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData CUBOID_ICON_HOVERED =
            new ImageData("textures/gui/chef_license/cuboid_hovered.png", 0, 0, 18, 18, 18, 18);
    private static final ImageData POINTSET_ICON =
            new ImageData("textures/gui/chef_license/pointset.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData POINTSET_ICON_HOVERED =
            new ImageData("textures/gui/chef_license/pointset_hovered.png", 0, 0, 18, 18, 18, 18);

    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 128;

    private static final int LABEL_COLOR = 0xFFFFFFFF;
    private static final int NUMBER_COLOR = 0xFFCBD7FF;

    /**
     * y is an offset from topPos, not a screen coordinate.
     */
    private record Row(ZoneSlot slot, int y) {
    }

    /** One row per zone slot, with its y offset inside the panel. */
    private static final Row[] ROWS = {new Row(ZoneSlot.WORK, 50), new Row(ZoneSlot.STORAGE, 68), new Row(ZoneSlot.PREP, 86)};

    private final ItemStack license;
    private final List<IconButton> buttons = new ArrayList<>();
    private RestaurantSelector selector;
    private int leftPos;
    private int topPos;

    public ChefLicenseScreen(ItemStack license) {
        super(Component.m_237119_());
        this.license = license;
    }

    public static void open(ItemStack license) {
        Minecraft.m_91087_().m_91152_(new ChefLicenseScreen(license));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centring the panel: a screen 400 wide gives leftPos (400 - 176) / 2 = 112.
        this.leftPos = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.topPos = (this.f_96544_ - PANEL_HEIGHT) / 2;
        this.selector = new RestaurantSelector(
                new Rectangle(this.leftPos + 44, this.topPos + 13, 107, 18));
        this.selector.setCurrent(
                RestaurantKey.get(this.license),
                RestaurantKey.getOwner(this.license));
        // init can run again, for example on a window resize. Clearing first keeps exactly two
        // buttons per row, which the index arithmetic in render depends on.
        this.buttons.clear();
        for (Row row : ROWS) {
            // The 0,0 location is only a starting value; render moves each frame to its row
            // position on every frame.
            this.buttons.add(new IconButton(new Rectangle(0, 0, 16, 16), CUBOID_ICON, CUBOID_ICON_HOVERED,
                    Component.m_237115_("gui.maid_restaurant.zone.select_cuboid"),
                    () -> select(row.slot(), SelectZoneMessage.Action.CUBOID)));
            this.buttons.add(new IconButton(new Rectangle(0, 0, 16, 16), POINTSET_ICON, POINTSET_ICON_HOVERED,
                    Component.m_237115_("gui.maid_restaurant.zone.select_pointset"),
                    () -> select(row.slot(), SelectZoneMessage.Action.POINTSET)));
        }
        // Ask the server for the restaurant list.
        NetworkHandler.sendToServer(
                new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280163_(BACKGROUND, this.leftPos, this.topPos, 0, 0, PANEL_WIDTH, PANEL_HEIGHT,
                PANEL_WIDTH, PANEL_HEIGHT);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // The license is read again each frame, so zone changes on the held item appear without
        // reopening the screen.
        ItemStack license = this.currentLicense();
        int x = this.leftPos + 8;
        int slotWidth = 124;
        Component tooltip = null;
        boolean overSelector = this.selector.isMouseOver(mouseX, mouseY);
        for (int i = 0; i < ROWS.length; i++) {
            Row row = ROWS[i];
            int y = this.topPos + row.y();

            Component label = Component.m_237115_(row.slot.labelKey());
            if (ClientUtil.isChinese()) {
                label = label.m_6881_().m_130940_(ChatFormatting.BOLD);
            }
            // Centres the label on leftPos + 41. A label 30 pixels wide gives labelX = leftPos +
            // 26, and labelY places the text's vertical middle at y + 8.
            int labelX = this.leftPos + 41 - this.f_96547_.m_92852_(label) / 2;
            int labelY = y + 8 - this.f_96547_.f_92714_ / 2;
            graphics.m_280614_(this.f_96547_, label, labelX, labelY, LABEL_COLOR, false);

            AbstractZone zone = ZoneStorage.get(license, row.slot());
            if (zone != null) {
                // The summary is centred on leftPos + 96, one pixel lower than the label.
                Component value = ZoneSummary.shortSummary(zone).m_6881_();
                labelX = this.leftPos + 96 - this.f_96547_.m_92852_(value) / 2;
                labelY = y + 9 - this.f_96547_.f_92714_ / 2;
                graphics.m_280614_(this.f_96547_, value, labelX, labelY, NUMBER_COLOR, false);
            }

            // Buttons were added in row order, cuboid then point-set, so row i owns indices 2i and
            // 2i + 1. For example, row 1 uses indices 2 and 3.
            IconButton cuboid = this.buttons.get(i * 2);
            IconButton pointset = this.buttons.get(i * 2 + 1);
            cuboid.frame.setLocation(this.leftPos + 134, y);
            pointset.frame.setLocation(this.leftPos + 152, y);

            // The summary hover area runs from leftPos + 24 to leftPos + 131. The info hover area
            // below covers leftPos + 8 to leftPos + 23, so the two never overlap.
            if (zone != null && !overSelector
                    && mouseX >= x + 16 && mouseX < x + slotWidth && mouseY >= y && mouseY < y + 16) {
                tooltip = Component.m_237110_("gui.maid_restaurant.zone.full_summary",
                        Component.m_237115_(row.slot.labelKey()), zone.size());
            }
            if (!overSelector && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                tooltip = Component.m_237115_("gui.maid_restaurant.zone." + row.slot.key() + ".info");
            }
        }
        // Buttons draw before the selector so it renders above them; their tooltips are skipped while the
        // mouse is over the selector.
        this.buttons.forEach(button -> button.render(graphics, mouseX, mouseY));
        this.selector.render(graphics, mouseX, mouseY);
        if (!overSelector) {
            this.buttons.forEach(button -> button.tryRenderTooltip(graphics, mouseX, mouseY));
        }
        // The chosen row tooltip is drawn last, above the panel, the buttons and the selector.
        if (tooltip != null) {
            graphics.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // The selector needs this per-tick call in addition to rendering.
        this.selector.tick();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The selector gets each click first. A click it consumes never reaches the zone buttons,
        // even where they overlap on screen.
        if (this.selector.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // At most one button reacts to a click, because the loop stops at the first one that
        // reports true.
        for (IconButton iconButton : this.buttons) {
            if (iconButton.onMouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.selector.onMouseScrolled(mouseX, mouseY, 0, delta)) {
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.selector.onMouseDragged(mouseX, mouseY, button)) {
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.selector.onMouseReleased(mouseX, mouseY, button)) {
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.selector.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.selector.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    /** This screen never pauses the game. */
    @Override
    public boolean m_7043_() {
        return false;
    }

    private void select(ZoneSlot slot, SelectZoneMessage.Action action) {
        NetworkHandler.sendToServer(new SelectZoneMessage(slot, action));
        // The screen closes right after the request is sent.
        this.m_7379_();
    }

    /** Reads the license from the player's hand when possible, falling back to the opened stack. */
    private ItemStack currentLicense() {
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player, the stack the screen was opened with is used.
        if (player == null) {
            return this.license;
        }
        ItemStack held = player.m_21205_();
        // If the held item is not a ChefLicenseItem, the screen falls back to the opened stack.
        return held.m_41720_() instanceof ChefLicenseItem ? held : this.license;
    }
}
