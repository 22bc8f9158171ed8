/*
 * Shows a restaurant's orders on two pages, cooking and serving, for the restaurant key, owner
 * name and owner UUID read from the menu stack the screen was opened with. After the layout is set
 * up in m_7856_, the screen asks the server for orders and asks again on every 20th call of
 * m_86600_. Replies arrive through accept, which replaces both lists only while this screen is
 * open for the same restaurant. Drawing, clicks and scrolling all share page, scrollOffset and the
 * current list. hoveredRow and cancelFrame compute the same row geometry as the drawing code, so
 * hits land on what is shown.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantOrderInfo;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.CancelRestaurantOrderMessage;
import com.dorvavik.maid_restaurant.network.message.RequestRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RestaurantManualScreen extends Screen {
    /**
     * Both are read once, when the class loads; open and accept reach the current screen through
     * MINECRAFT.
     */
    private static final Minecraft MINECRAFT = Minecraft.m_91087_();
    private static final Font FONT = MINECRAFT.f_91062_;

    /**
     * LINE colours the border, the title, row text, tab labels and the underline of the selected
     * tab.
     */
    private static final Color LINE = new Color(0xFFB29487, true);
    private static final Color BACKGROUND = new Color(0xA0000000, true);
    private static final Color TAB_ACTIVE = new Color(0xFF5A4840, true);
    private static final Color TAB_INACTIVE = new Color(0xFF302824, true);
    private static final Color TAB_HOVERED = new Color(0xFF423732, true);
    private static final Color HIGHLIGHT = new Color(0x20FFFFFF, true);
    private static final Color CLAIMED = new Color(0xFFD6B254, true);
    private static final Color GRAY = new Color(0xFF787878, true);
    /**
     * All positions are offsets from the panel, which is centred in the screen at this size.
     */
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 186;
    private static final int ROW_HEIGHT = 20;
    private static final int CANCEL_SIZE = 12;
    /**
     * currentOrders maps PAGE_COOKING to cooking and any other page value to serving.
     */
    private static final int PAGE_COOKING = 0;
    private static final int PAGE_SERVING = 1;

    private static final ImageData CROSS_MARK = new ImageData("textures/gui/restaurant_menu/cross_mark.png", 0, 0, 12, 12, 12, 12);
    private static final ImageData CROSS_MARK_HOVERED = new ImageData("textures/gui/restaurant_menu/cross_mark_hovered.png", 0, 0, 12, 12, 12, 12);

    private final RestaurantKey restaurant;
    private final String ownerName;
    /**
     * When false, no cross marks are drawn, the cancel hint is left out of tooltips and clicks
     * never send a cancel.
     */
    private final boolean owner;
    private final Rectangle cookingTab;
    private final Rectangle servingTab;
    private final Rectangle listArea;
    private List<RestaurantOrderInfo> cooking;
    private List<RestaurantOrderInfo> serving;
    private int page;
    /**
     * Scroll distance in pixels from the top of the list; clampScroll keeps it between 0 and the
     * overflow of the current page.
     */
    private float scrollOffset;
    /**
     * Counts calls of m_86600_ and is reset when it reaches 20.
     */
    private int refreshTimer;

    public RestaurantManualScreen(ItemStack menu) {
        super(Component.m_237119_());
        this.restaurant = RestaurantKey.get(menu);
        this.ownerName = RestaurantKey.getOwnerName(menu);
        UUID owner = RestaurantKey.getOwner(menu);
        // The viewer counts as owner only if the key is non-empty, an owner UUID is stored and it
        // is the local player's.
        this.owner = !restaurant.isEmpty() && owner != null && ClientUtil.isLocalPlayer(owner);
        this.cooking = new ArrayList<>();
        this.serving = new ArrayList<>();
        // Only sizes are set here; the positions depend on the screen size and are filled in by
        // m_7856_. The list is 204 wide and 186 - 48 = 138 pixels high.
        this.cookingTab = new Rectangle(66, 16);
        this.servingTab = new Rectangle(66, 16);
        this.listArea = new Rectangle(204, PANEL_HEIGHT - 48);
    }

    public static void open(ItemStack menu) {
        MINECRAFT.m_91152_(new RestaurantManualScreen(menu));
    }

    public static void accept(RestaurantOrdersMessage message) {
        // A reply for another restaurant, or one that arrives after this screen has closed, is
        // dropped.
        if (MINECRAFT.f_91080_ instanceof RestaurantManualScreen screen && screen.restaurant.equals(message.restaurant())) {
            screen.cooking = message.cooking();
            screen.serving = message.serving();
            // The new list may be shorter than the old one, so the offset is clamped again to
            // avoid scrolling past the end.
            screen.clampScroll();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The panel is centred. With a 480-pixel-wide screen, x = (480 - 220) / 2 = 130, so the
        // cooking tab starts at 138 and the serving tab at 138 + 66 + 6 = 210.
        int x = (f_96543_ - PANEL_WIDTH) / 2;
        int y = (f_96544_ - PANEL_HEIGHT) / 2;
        this.cookingTab.setLocation(x + 8, y + 20);
        this.servingTab.setLocation(x + 8 + 66 + 6, y + 20);
        this.listArea.setLocation(x + 8, y + 40);
        // Requests the first data at once, so the list does not stay empty until the first timed
        // refresh.
        NetworkHandler.sendToServer(new RequestRestaurantOrdersMessage());
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // With refreshTimer starting at 0, the 20th call takes it to 20, sends a request and
        // starts the count again.
        if (++refreshTimer >= 20) {
            refreshTimer = 0;
            NetworkHandler.sendToServer(new RequestRestaurantOrdersMessage());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280273_(graphics);
        int panelX = (f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (f_96544_ - PANEL_HEIGHT) / 2;
        // A translucent fill, then four one-pixel lines for the border.
        graphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, BACKGROUND.getRGB());
        graphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + 1, LINE.getRGB());
        graphics.m_280509_(panelX, panelY + PANEL_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, LINE.getRGB());
        graphics.m_280509_(panelX, panelY, panelX + 1, panelY + PANEL_HEIGHT, LINE.getRGB());
        graphics.m_280509_(panelX + PANEL_WIDTH - 1, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, LINE.getRGB());

        graphics.m_280056_(FONT, restaurant.name(), panelX + 8, panelY + 6, LINE.getRGB(), false);
        if (!ownerName.isEmpty()) {
            // The owner name is right-aligned 8 pixels from the panel edge by subtracting its text
            // width.
            graphics.m_280056_(FONT, ownerName, panelX + PANEL_WIDTH - 8 - FONT.m_92895_(ownerName), panelY + 6, GRAY.getRGB(), false);
        }

        renderTab(graphics, cookingTab, Component.m_237115_("gui.maid_restaurant.tab.cooking"), page == PAGE_COOKING, mouseX, mouseY);
        renderTab(graphics, servingTab, Component.m_237115_("gui.maid_restaurant.tab.serving"), page == PAGE_SERVING, mouseX, mouseY);

        List<RestaurantOrderInfo> orders = currentOrders();
        // Computed once and used both for the row highlight and for the tooltip after the list is
        // drawn.
        int hovered = hoveredRow(mouseX, mouseY);
        // Row drawing runs between this call, which is given the list area's corners, and
        // m_280618_.
        graphics.m_280588_(listArea.x, listArea.y, listArea.x + listArea.width, listArea.y + listArea.height);
        if (orders.isEmpty()) {
            Component empty = Component.m_237115_("gui.maid_restaurant.no_orders");
            graphics.m_280614_(FONT, empty, listArea.x + (listArea.width - FONT.m_92852_(empty)) / 2, listArea.y + listArea.height / 2 - 4, GRAY.getRGB(), false);
        } else {
            for (int i = 0; i < orders.size(); i++) {
                // Row i sits i * 20 pixels below the list top, moved up by the scroll. With
                // scrollOffset 30, row 2 starts at listArea.y + 10.
                int rowY = listArea.y + i * ROW_HEIGHT - (int) scrollOffset;
                // Skips rows that lie wholly above or below the list area; a partly visible row is
                // still drawn.
                if (rowY + ROW_HEIGHT <= listArea.y || rowY >= listArea.y + listArea.height) {
                    continue;
                }
                renderRow(graphics, orders.get(i), rowY, mouseX, mouseY, hovered == i);
            }
        }
        graphics.m_280618_();

        // hovered is only ever a valid index into orders, because hoveredRow checks it against the
        // same list.
        if (hovered >= 0) {
            renderRowTooltip(graphics, orders.get(hovered), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (button == 0) {
            if (cookingTab.contains(x, y)) {
                page = PAGE_COOKING;
                // Changing page puts the scroll back to the top, since the two lists can differ in
                // length.
                scrollOffset = 0;
                return true;
            }
            if (servingTab.contains(x, y)) {
                page = PAGE_SERVING;
                scrollOffset = 0;
                return true;
            }
            if (owner) {
                int row = hoveredRow(x, y);
                if (row >= 0) {
                    List<RestaurantOrderInfo> orders = currentOrders();
                    // Uses the same row position formula as the drawing loop, so the hit box
                    // matches the drawn cross.
                    int rowY = listArea.y + row * ROW_HEIGHT - (int) scrollOffset;
                    if (cancelFrame(rowY).contains(x, y)) {
                        // The flag tells the server which list the order id belongs to.
                        NetworkHandler.sendToServer(new CancelRestaurantOrderMessage(page == PAGE_COOKING, orders.get(row).id()));
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_6050_(double x, double y, double scroll) {
        if (listArea.contains(x, y)) {
            // Each scroll step moves one row: a value of 1.0 lowers the offset by 20 pixels, which
            // scrolls toward the top. clampScroll then keeps it in range.
            scrollOffset -= (float) scroll * ROW_HEIGHT;
            clampScroll();
            return true;
        }
        return super.m_6050_(x, y, scroll);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void renderTab(GuiGraphics graphics, Rectangle tab, Component label, boolean selected, int mouseX, int mouseY) {
        // A selected tab keeps its colour whether or not it is hovered; hover only changes the
        // colour of unselected tabs.
        int background = selected ? TAB_ACTIVE.getRGB() : tab.contains(mouseX, mouseY) ? TAB_HOVERED.getRGB() : TAB_INACTIVE.getRGB();
        graphics.m_280509_(tab.x, tab.y, tab.x + tab.width, tab.y + tab.height, background);
        if (selected) {
            graphics.m_280509_(tab.x, tab.y + tab.height - 1, tab.x + tab.width, tab.y + tab.height, LINE.getRGB());
        }
        graphics.m_280614_(FONT, label, tab.x + (tab.width - FONT.m_92852_(label)) / 2, tab.y + 4, LINE.getRGB(), false);
    }

    private void renderRow(GuiGraphics graphics, RestaurantOrderInfo order, int rowY, int mouseX, int mouseY, boolean hovered) {
        int x = listArea.x;
        int width = listArea.width;
        if (hovered) {
            // The highlight ends 2 pixels above the next row, which leaves a gap between
            // neighbouring highlighted rows.
            graphics.m_280509_(x, rowY, x + width, rowY + ROW_HEIGHT - 2, HIGHLIGHT.getRGB());
        }
        ItemStack dish = getDish(order);
        if (!dish.m_41619_()) {
            graphics.m_280480_(dish, x + 2, rowY + 1);
        }
        // If the stack from getDish passes the m_41619_ check, the row shows a translated
        // unknown-dish label instead.
        Component name = dish.m_41619_() ? Component.m_237115_("gui.maid_restaurant.unknown_dish") : dish.m_41786_();
        graphics.m_280614_(FONT, name, x + 22, rowY + 5, LINE.getRGB(), false);
        // The count and the status have fixed columns at +120 and +146; a long dish name is not
        // cut off and can run into them.
        graphics.m_280614_(FONT, Component.m_237113_("x" + order.count()), x + 120, rowY + 5, LINE.getRGB(), false);
        Component status = Component.m_237115_(order.claimed() ? "gui.maid_restaurant.status.claimed" : "gui.maid_restaurant.status.queued");
        graphics.m_280614_(FONT, status, x + 146, rowY + 5, order.claimed() ? CLAIMED.getRGB() : GRAY.getRGB(), false);
        if (owner) {
            Rectangle frame = cancelFrame(rowY);
            if (frame.contains(mouseX, mouseY)) {
                CROSS_MARK_HOVERED.render(graphics, frame.x, frame.y);
            } else {
                CROSS_MARK.render(graphics, frame.x, frame.y);
            }
        }
    }

    private void renderRowTooltip(GuiGraphics graphics, RestaurantOrderInfo order, int mouseX, int mouseY) {
        List<Component> tooltip = new ArrayList<>();
        ItemStack dish = getDish(order);
        tooltip.add(dish.m_41619_() ? Component.m_237115_("gui.maid_restaurant.unknown_dish") : dish.m_41786_());
        tooltip.add(Component.m_237113_("x" + order.count()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(order.claimed() ? "gui.maid_restaurant.status.claimed" : "gui.maid_restaurant.status.queued").m_130940_(ChatFormatting.GRAY));
        if (page == PAGE_SERVING) {
            tooltip.add(Component.m_237110_("gui.maid_restaurant.serving_targets", order.targets()).m_130940_(ChatFormatting.GRAY));
        }
        if (owner) {
            tooltip.add(Component.m_237115_("gui.maid_restaurant.click_cross_to_cancel").m_130940_(ChatFormatting.DARK_GRAY));
        }
        graphics.m_280666_(FONT, tooltip, mouseX, mouseY);
    }

    private Rectangle cancelFrame(int rowY) {
        // The 12-pixel box sits 4 pixels from the list's right edge and 3 pixels below the row
        // top, at listArea.x + 188 for the 204-wide list.
        return new Rectangle(listArea.x + listArea.width - CANCEL_SIZE - 4, rowY + 3, CANCEL_SIZE, CANCEL_SIZE);
    }

    private int hoveredRow(double x, double y) {
        if (!listArea.contains(x, y)) {
            return -1;
        }
        List<RestaurantOrderInfo> orders = currentOrders();
        // Turns the mouse position into a list index using the scroll. With y = listArea.y + 45
        // and scrollOffset 10, (45 + 10) / 20 = 2. Positions past the last row give -1.
        int row = (int) ((y - listArea.y + scrollOffset) / ROW_HEIGHT);
        return row >= 0 && row < orders.size() ? row : -1;
    }

    private List<RestaurantOrderInfo> currentOrders() {
        return page == PAGE_COOKING ? cooking : serving;
    }

    private void clampScroll() {
        // With 10 orders, max = 200 - 138 = 62. With 5 orders, 100 - 138 is negative, so max
        // becomes 0 and no scrolling happens.
        float max = Math.max(0, currentOrders().size() * ROW_HEIGHT - listArea.height);
        scrollOffset = Mth.m_14036_(scrollOffset, 0, max);
    }

    private static ItemStack getDish(RestaurantOrderInfo order) {
        // Takes the first entry of the dish's item array, or the fallback stack when that array is
        // empty.
        ItemStack[] items = order.dish().m_43908_();
        return items.length > 0 ? items[0] : ItemStack.f_41583_;
    }
}
