/*
 * Client screen opened from a restaurant manual item, listing a restaurant's orders on two tabs,
 * cooking and serving. It asks the server for orders when it opens and every 20 ticks after that,
 * and the static accept swaps in the reply lists only when the open screen shows the same
 * restaurant. Rows are 20 px high inside a scissored, scrollable list area. For the owner, each
 * row has a cross mark; clicking it sends a cancel message carrying the tab and the order id.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantOrderInfo;
import com.dorvavik.maid_restaurant.item.RestaurantManualItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.CancelRestaurantOrderMessage;
import com.dorvavik.maid_restaurant.network.message.RequestRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RestaurantManualScreen extends Screen {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private static final Font FONT = MINECRAFT.font;
    private static final ImageData CROSS_MARK = new ImageData(MaidRestaurant.modLoc("textures/gui/restaurant_menu/cross_mark.png"), 0, 0, 12, 12, 12, 12);
    private static final ImageData CROSS_MARK_HOVERED = new ImageData(MaidRestaurant.modLoc("textures/gui/restaurant_menu/cross_mark_hovered.png"), 0, 0, 12, 12, 12, 12);

    private static final Color LINE = new Color(0xB2, 0x94, 0x87);
    private static final Color BACKGROUND = new Color(0, 0, 0, 160);
    private static final Color TAB_ACTIVE = new Color(90, 72, 64);
    private static final Color TAB_INACTIVE = new Color(48, 40, 36);
    private static final Color TAB_HOVERED = new Color(66, 55, 50);
    private static final Color HIGHLIGHT = new Color(255, 255, 255, 32);
    private static final Color CLAIMED = new Color(214, 178, 84);
    private static final Color GRAY = new Color(120, 120, 120);

    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 186;
    private static final int ROW_HEIGHT = 20;
    private static final int CANCEL_SIZE = 12;
    private static final int PAGE_COOKING = 0;
    private static final int PAGE_SERVING = 1;

    private final RestaurantKey restaurant;
    private final String ownerName;
    private final boolean owner;
    private final Rectangle cookingTab;
    private final Rectangle servingTab;
    private final Rectangle listArea;

    private List<RestaurantOrderInfo> cooking;
    private List<RestaurantOrderInfo> serving;
    private int page;
    private float scrollOffset;
    private int refreshTimer;

    public RestaurantManualScreen(ItemStack stack) {
        super(Component.empty());
        this.restaurant = RestaurantManualItem.getRestaurantKey(stack);
        this.ownerName = RestaurantKey.getOwnerName(stack);
        // The viewer counts as owner only when the key is non-empty and its owner is the local
        // player; this gates both the cross marks and the cancel clicks.
        this.owner = !this.restaurant.isEmpty() && ClientUtil.isLocalPlayer(this.restaurant.owner());
        this.cooking = new ArrayList<>();
        this.serving = new ArrayList<>();
        // Only sizes are set here; positions depend on the screen size and are set in init, which
        // runs again on resize.
        this.cookingTab = new Rectangle(66, 16);
        this.servingTab = new Rectangle(66, 16);
        this.listArea = new Rectangle(PANEL_WIDTH - 16, PANEL_HEIGHT - 48);
    }

    public static void open(ItemStack stack) {
        MINECRAFT.setScreen(new RestaurantManualScreen(stack));
    }

    public static void accept(RestaurantOrdersMessage message) {
        // Replies for another restaurant, or those arriving after this screen has closed, are
        // dropped. The scroll is clamped because the new list may be shorter.
        if (MINECRAFT.screen instanceof RestaurantManualScreen screen && screen.restaurant.equals(message.restaurant())) {
            screen.cooking = message.cooking();
            screen.serving = message.serving();
            screen.clampScroll();
        }
    }

    @Override
    protected void init() {
        super.init();
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;
        this.cookingTab.setLocation(left + 8, top + 20);
        this.servingTab.setLocation(left + 80, top + 20);
        this.listArea.setLocation(left + 8, top + 40);
        // Asks straight away so the lists fill without waiting for the first timer cycle.
        NetworkHandler.sendToServer(new RequestRestaurantOrdersMessage());
    }

    @Override
    public void tick() {
        super.tick();
        // Sends one request every 20 screen ticks while the screen stays open.
        if (++this.refreshTimer >= 20) {
            this.refreshTimer = 0;
            NetworkHandler.sendToServer(new RequestRestaurantOrdersMessage());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;

        graphics.fill(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, BACKGROUND.getRGB());
        graphics.fill(left, top, left + PANEL_WIDTH, top + 1, LINE.getRGB());
        graphics.fill(left, top + PANEL_HEIGHT - 1, left + PANEL_WIDTH, top + PANEL_HEIGHT, LINE.getRGB());
        graphics.fill(left, top, left + 1, top + PANEL_HEIGHT, LINE.getRGB());
        graphics.fill(left + PANEL_WIDTH - 1, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, LINE.getRGB());

        graphics.drawString(FONT, this.restaurant.name(), left + 8, top + 6, LINE.getRGB(), false);
        if (!this.ownerName.isEmpty()) {
            graphics.drawString(FONT, this.ownerName, left + PANEL_WIDTH - 8 - FONT.width(this.ownerName), top + 6, GRAY.getRGB(), false);
        }

        renderTab(graphics, this.cookingTab, Component.translatable("gui.maid_restaurant.tab.cooking"), this.page == PAGE_COOKING, mouseX, mouseY);
        renderTab(graphics, this.servingTab, Component.translatable("gui.maid_restaurant.tab.serving"), this.page == PAGE_SERVING, mouseX, mouseY);

        List<RestaurantOrderInfo> orders = currentOrders();
        // Worked out before the scissor so the tooltip, drawn after disableScissor, is not clipped
        // to the list area.
        int hovered = hoveredRow(mouseX, mouseY);

        graphics.enableScissor(this.listArea.x, this.listArea.y, this.listArea.x + this.listArea.width, this.listArea.y + this.listArea.height);
        if (orders.isEmpty()) {
            Component empty = Component.translatable("gui.maid_restaurant.no_orders");
            graphics.drawString(FONT, empty, this.listArea.x + (this.listArea.width - FONT.width(empty)) / 2, this.listArea.y + this.listArea.height / 2 - 4, GRAY.getRGB(), false);
        } else {
            for (int i = 0; i < orders.size(); i++) {
                // Example: with scrollOffset 30, row 3 sits at listArea.y + 60 - 30 = listArea.y +
                // 30. Rows wholly outside the area are skipped, and partly visible ones are
                // clipped by the scissor.
                int rowY = this.listArea.y + i * ROW_HEIGHT - (int) this.scrollOffset;
                if (rowY + ROW_HEIGHT <= this.listArea.y || rowY >= this.listArea.y + this.listArea.height) {
                    continue;
                }
                renderRow(graphics, orders.get(i), rowY, mouseX, mouseY, hovered == i);
            }
        }
        graphics.disableScissor();

        if (hovered >= 0) {
            renderRowTooltip(graphics, orders.get(hovered), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Switching tabs resets the scroll, since the other list may be shorter than the
            // current offset.
            if (this.cookingTab.contains(mouseX, mouseY)) {
                this.page = PAGE_COOKING;
                this.scrollOffset = 0;
                return true;
            }
            if (this.servingTab.contains(mouseX, mouseY)) {
                this.page = PAGE_SERVING;
                this.scrollOffset = 0;
                return true;
            }

            if (this.owner) {
                int row = hoveredRow(mouseX, mouseY);
                if (row >= 0) {
                    List<RestaurantOrderInfo> orders = currentOrders();
                    // Recomputed exactly as in render so the clickable cross matches the one
                    // drawn.
                    int rowY = this.listArea.y + row * ROW_HEIGHT - (int) this.scrollOffset;
                    if (cancelFrame(rowY).contains(mouseX, mouseY)) {
                        // The boolean tells the server which list the id belongs to: true for
                        // cooking, false for serving.
                        NetworkHandler.sendToServer(new CancelRestaurantOrderMessage(this.page == PAGE_COOKING, orders.get(row).id()));
                        return true;
                    }
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.listArea.contains(mouseX, mouseY)) {
            // One scroll notch moves one 20 px row; scrolling up (positive scrollY) lowers the
            // offset towards the top.
            this.scrollOffset -= (float) scrollY * ROW_HEIGHT;
            clampScroll();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the manual is open.
        return false;
    }

    private void renderTab(GuiGraphics graphics, Rectangle area, Component label, boolean active, int mouseX, int mouseY) {
        // An active tab keeps its colour even when hovered.
        int color = active ? TAB_ACTIVE.getRGB() : area.contains(mouseX, mouseY) ? TAB_HOVERED.getRGB() : TAB_INACTIVE.getRGB();
        graphics.fill(area.x, area.y, area.x + area.width, area.y + area.height, color);
        if (active) {
            graphics.fill(area.x, area.y + area.height - 1, area.x + area.width, area.y + area.height, LINE.getRGB());
        }
        graphics.drawString(FONT, label, area.x + (area.width - FONT.width(label)) / 2, area.y + 4, LINE.getRGB(), false);
    }

    private void renderRow(GuiGraphics graphics, RestaurantOrderInfo order, int rowY, int mouseX, int mouseY, boolean hovered) {
        int x = this.listArea.x;
        int width = this.listArea.width;

        if (hovered) {
            // The highlight stops 2 px short of the row height, leaving a gap between adjacent
            // rows.
            graphics.fill(x, rowY, x + width, rowY + ROW_HEIGHT - 2, HIGHLIGHT.getRGB());
        }

        ItemStack dish = getDish(order);
        if (!dish.isEmpty()) {
            graphics.renderItem(dish, x + 2, rowY + 1);
        }

        // A dish that resolves to no item is shown under a translated placeholder name.
        Component name = dish.isEmpty() ? Component.translatable("gui.maid_restaurant.unknown_dish") : dish.getHoverName();
        graphics.drawString(FONT, name, x + 22, rowY + 5, LINE.getRGB(), false);

        graphics.drawString(FONT, Component.literal("x%d".formatted(order.count())), x + 120, rowY + 5, LINE.getRGB(), false);

        Component status = Component.translatable(order.claimed() ? "gui.maid_restaurant.status.claimed" : "gui.maid_restaurant.status.queued");
        graphics.drawString(FONT, status, x + 146, rowY + 5, order.claimed() ? CLAIMED.getRGB() : GRAY.getRGB(), false);

        if (this.owner) {
            Rectangle cancel = cancelFrame(rowY);
            if (cancel.contains(mouseX, mouseY)) {
                CROSS_MARK_HOVERED.render(graphics, cancel.x, cancel.y);
            } else {
                CROSS_MARK.render(graphics, cancel.x, cancel.y);
            }
        }
    }

    private void renderRowTooltip(GuiGraphics graphics, RestaurantOrderInfo order, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();

        ItemStack dish = getDish(order);
        lines.add(dish.isEmpty() ? Component.translatable("gui.maid_restaurant.unknown_dish") : dish.getHoverName());
        lines.add(Component.literal("x%d".formatted(order.count())).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable(order.claimed() ? "gui.maid_restaurant.status.claimed" : "gui.maid_restaurant.status.queued").withStyle(ChatFormatting.GRAY));
        if (this.page == PAGE_SERVING) {
            // Only the serving tab lists an order's targets.
            lines.add(Component.translatable("gui.maid_restaurant.serving_targets", order.targets()).withStyle(ChatFormatting.GRAY));
        }
        if (this.owner) {
            lines.add(Component.translatable("gui.maid_restaurant.click_cross_to_cancel").withStyle(ChatFormatting.DARK_GRAY));
        }

        graphics.renderComponentTooltip(FONT, lines, mouseX, mouseY);
    }

    private Rectangle cancelFrame(int rowY) {
        // Right-aligned with a 4 px margin and inset 3 px into the 20 px row; with the list width
        // of 204 the cross spans x + 188 to x + 200.
        return new Rectangle(this.listArea.x + this.listArea.width - CANCEL_SIZE - 4, rowY + 3, CANCEL_SIZE, CANCEL_SIZE);
    }

    private int hoveredRow(double mouseX, double mouseY) {
        if (!this.listArea.contains(mouseX, mouseY)) {
            return -1;
        }
        List<RestaurantOrderInfo> orders = currentOrders();
        // Example: list top 40, mouse at y 75 and scroll 20 give (35 + 20) / 20 = 2 after
        // truncation. Rows past the end of the list give -1.
        int row = (int) ((mouseY - this.listArea.y + this.scrollOffset) / ROW_HEIGHT);
        return row >= 0 && row < orders.size() ? row : -1;
    }

    private List<RestaurantOrderInfo> currentOrders() {
        return this.page == PAGE_COOKING ? this.cooking : this.serving;
    }

    private void clampScroll() {
        // Example: 10 orders need 200 px against a 138 px area, so the maximum offset is 62; with
        // 6 or fewer orders the maximum is 0.
        float max = Math.max(0, currentOrders().size() * ROW_HEIGHT - this.listArea.height);
        this.scrollOffset = Mth.clamp(this.scrollOffset, 0, max);
    }

    private static ItemStack getDish(RestaurantOrderInfo order) {
        // Shows the first item the dish lists, or an empty stack when it lists none.
        ItemStack[] items = order.dish().getItems();
        return items.length > 0 ? items[0] : ItemStack.EMPTY;
    }
}
