/*
 * Shows a centred panel listing one restaurant's orders in two tabs, cooking and serving, and lets
 * the restaurant's owner cancel an order with a cross mark on its row. m_7856_ lays out the tabs
 * and list for the current screen size, then asks the server for orders with a fresh request
 * number. accept installs the server's reply only when it matches that number, while messages
 * numbered 0 are always installed. Scrolling, hover detection and clicks share one row formula and
 * the scrollOffset field, which clampScroll keeps in range for whichever tab is showing.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantOrderInfo;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.CancelRestaurantOrderMessage;
import com.dorvavik.maid_restaurant.network.message.RequestRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.UnsubscribeRestaurantOrdersMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RestaurantManualScreen extends ModScreen {
    private static final ImageData CROSS_MARK = new ImageData("textures/gui/restaurant_menu/cross_mark.png", 0, 0, 12,
            12, 12, 12);
    private static final ImageData CROSS_MARK_HOVERED = new ImageData(
            "textures/gui/restaurant_menu/cross_mark_hovered.png", 0, 0, 12, 12, 12, 12);

    private static final Color LINE = new Color(178, 148, 135);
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

    /**
     * Shared by all instances and raised on each m_7856_, so every request sent from this class
     * gets a different number, starting at 1.
     */
    private static int requestCounter = 0;

    private final RestaurantKey restaurant;
    private final String ownerName;
    /**
     * True only when the restaurant key is non-empty, the item names an owner and that owner is
     * the local player; it gates the cross marks, cancel clicks and the cancel hint in tooltips.
     */
    private final boolean owner;

    private final Rectangle cookingTab;
    private final Rectangle servingTab;
    private final Rectangle listArea;

    private List<RestaurantOrderInfo> cooking;
    private List<RestaurantOrderInfo> serving;
    private int page = PAGE_COOKING;
    private float scrollOffset = 0;
    /**
     * Number of the request still awaiting its reply, or 0 once a reply has been installed.
     */
    private int pendingRequest = 0;

    public RestaurantManualScreen(ItemStack itemStack) {
        super(Component.m_237119_());
        this.restaurant = RestaurantKey.get(itemStack);
        this.ownerName = RestaurantKey.getOwnerName(itemStack);
        UUID owner = RestaurantKey.getOwner(itemStack);
        this.owner = !this.restaurant.isEmpty() && owner != null && ClientUtil.isLocalPlayer(owner);
        this.cooking = new ArrayList<>();
        this.serving = new ArrayList<>();
        // Only sizes are set here; positions depend on the screen dimensions and are assigned in
        // m_7856_.
        this.cookingTab = new Rectangle(66, 16);
        this.servingTab = new Rectangle(66, 16);
        // 204 by 138 pixels, so the list shows just under seven 20-pixel rows at once.
        this.listArea = new Rectangle(PANEL_WIDTH - 16, PANEL_HEIGHT - 48);
    }

    public static void open(ItemStack itemStack) {
        Minecraft.m_91087_().m_91152_(new RestaurantManualScreen(itemStack));
    }

    /**
     * Replies are ignored unless this screen is the one showing and the message is for the same
     * restaurant.
     */
    public static void accept(RestaurantOrdersMessage message) {
        if (Minecraft.m_91087_().f_91080_ instanceof RestaurantManualScreen screen
                && screen.restaurant.equals(message.restaurant())) {
            // 跳过与本次打开无关的旧快照，避免竞态下列表瞬间被旧数据覆盖
            if (message.requestId() != 0 && message.requestId() != screen.pendingRequest) {
                return;
            }
            if (message.requestId() != 0) {
                screen.pendingRequest = 0;
            }
            screen.cooking = message.cooking();
            screen.serving = message.serving();
            // The new lists may be shorter, so the offset is pulled back into range for the
            // current tab.
            screen.clampScroll();
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the panel; with f_96543_ = 400 the left edge is 90, the cooking tab sits at x 98
        // and the serving tab at 98 + 66 + 6 = 170.
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        this.cookingTab.setLocation(left + 8, top + 20);
        this.servingTab.setLocation(left + 8 + cookingTab.width + 6, top + 20);
        this.listArea.setLocation(left + 8, top + 40);
        // 先递增再发送，使本次请求编号非零
        this.pendingRequest = ++requestCounter;
        NetworkHandler.sendToServer(new RequestRestaurantOrdersMessage(this.pendingRequest));
    }

    @Override
    public void m_7861_() {
        // 若已不在世界内便无需再发取消订阅
        if (Minecraft.m_91087_().m_91403_() != null) {
            // Sent only while m_91403_() returns non-null.
            NetworkHandler.sendToServer(new UnsubscribeRestaurantOrdersMessage());
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280273_(graphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, BACKGROUND.getRGB());
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + 1, LINE.getRGB());
        graphics.m_280509_(left, top + PANEL_HEIGHT - 1, left + PANEL_WIDTH, top + PANEL_HEIGHT, LINE.getRGB());
        graphics.m_280509_(left, top, left + 1, top + PANEL_HEIGHT, LINE.getRGB());
        graphics.m_280509_(left + PANEL_WIDTH - 1, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, LINE.getRGB());
        graphics.m_280056_(this.f_96547_, this.restaurant.name(), left + 8, top + 6, LINE.getRGB(), false);
        if (!this.ownerName.isEmpty()) {
            graphics.m_280056_(this.f_96547_, this.ownerName,
                    left + PANEL_WIDTH - 8 - this.f_96547_.m_92895_(this.ownerName), top + 6, GRAY.getRGB(), false);
        }
        renderTab(graphics, this.cookingTab, Component.m_237115_("gui.maid_restaurant.tab.cooking"),
                this.page == PAGE_COOKING, mouseX, mouseY);
        renderTab(graphics, this.servingTab, Component.m_237115_("gui.maid_restaurant.tab.serving"),
                this.page == PAGE_SERVING, mouseX, mouseY);
        // hovered is worked out once and reused for the row highlight and the tooltip, so both
        // refer to the same row.
        var orders = currentOrders();
        int hovered = hoveredRow(mouseX, mouseY);
        // Rows are drawn between this call with the list bounds and m_280618_ below.
        graphics.m_280588_(this.listArea.x, this.listArea.y, this.listArea.x + this.listArea.width,
                this.listArea.y + this.listArea.height);
        if (orders.isEmpty()) {
            Component empty = Component.m_237115_("gui.maid_restaurant.no_orders");
            graphics.m_280614_(this.f_96547_, empty,
                    this.listArea.x + (this.listArea.width - this.f_96547_.m_92852_(empty)) / 2,
                    this.listArea.y + this.listArea.height / 2 - 4, GRAY.getRGB(), false);
        } else {
            for (int i = 0; i < orders.size(); i++) {
                // Row i starts i rows down, shifted up by the truncated scroll offset; with offset
                // 30, row 1 starts 10 pixels above the list top.
                int rowY = this.listArea.y + i * ROW_HEIGHT - (int) this.scrollOffset;
                // Skips rows wholly above or below the list; a row only partly inside, like the
                // row 1 example, is still drawn.
                if (rowY + ROW_HEIGHT <= this.listArea.y || rowY >= this.listArea.y + this.listArea.height) {
                    continue;
                }
                renderRow(graphics, orders.get(i), rowY, mouseX, mouseY, hovered == i);
            }
        }
        graphics.m_280618_();
        // Drawn after m_280618_, outside the bracket the rows were drawn in; orders.get is in
        // range because hoveredRow checks the index against this same list.
        if (hovered >= 0) {
            renderRowTooltip(graphics, orders.get(hovered), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (this.cookingTab.contains(mouseX, mouseY)) {
                this.page = PAGE_COOKING;
                // The other tab's list may be shorter, so scrolling restarts at the top rather
                // than keeping an offset that could exceed its range.
                this.scrollOffset = 0;
                return true;
            }
            if (this.servingTab.contains(mouseX, mouseY)) {
                this.page = PAGE_SERVING;
                this.scrollOffset = 0;
                return true;
            }
            if (this.owner) {
                int hovered = hoveredRow(mouseX, mouseY);
                if (hovered >= 0) {
                    var orders = currentOrders();
                    // Same row position formula as the row loop, so the hit box matches the drawn
                    // cross mark.
                    int rowY = this.listArea.y + hovered * ROW_HEIGHT - (int) this.scrollOffset;
                    if (cancelFrame(rowY).contains(mouseX, mouseY)) {
                        NetworkHandler.sendToServer(
                                new CancelRestaurantOrderMessage(this.page == PAGE_COOKING, orders.get(hovered).id()));
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.listArea.contains(mouseX, mouseY)) {
            // Each unit of delta moves one row; a positive delta lowers the offset and scrolls
            // toward the top.
            this.scrollOffset -= (float) delta * ROW_HEIGHT;
            clampScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void renderTab(GuiGraphics graphics, Rectangle tab, Component label, boolean selected, int mouseX,
            int mouseY) {
        // The selected tab keeps its active fill even under the mouse; hover shading applies only
        // to unselected tabs.
        int fill = selected ? TAB_ACTIVE.getRGB() : tab.contains(mouseX, mouseY) ? TAB_HOVERED.getRGB()
                : TAB_INACTIVE.getRGB();
        graphics.m_280509_(tab.x, tab.y, tab.x + tab.width, tab.y + tab.height, fill);
        if (selected) {
            graphics.m_280509_(tab.x, tab.y + tab.height - 1, tab.x + tab.width, tab.y + tab.height, LINE.getRGB());
        }
        graphics.m_280614_(this.f_96547_, label, tab.x + (tab.width - this.f_96547_.m_92852_(label)) / 2, tab.y + 4,
                LINE.getRGB(), false);
    }

    private void renderRow(GuiGraphics graphics, RestaurantOrderInfo info, int rowY, int mouseX, int mouseY,
            boolean hovered) {
        int x = this.listArea.x;
        int width = this.listArea.width;
        if (hovered) {
            graphics.m_280509_(x, rowY, x + width, rowY + ROW_HEIGHT - 2, HIGHLIGHT.getRGB());
        }
        // When there is no dish the icon is skipped and the unknown-dish label is shown instead of
        // a name.
        ItemStack dish = getDish(info);
        if (!dish.m_41619_()) {
            graphics.m_280480_(dish, x + 2, rowY + 1);
        }
        Component name = dish.m_41619_() ? Component.m_237115_("gui.maid_restaurant.unknown_dish") : dish.m_41786_();
        graphics.m_280614_(this.f_96547_, name, x + 22, rowY + 5, LINE.getRGB(), false);
        // Count, then status, start at fixed offsets of 120 and 146 pixels from the list edge.
        graphics.m_280614_(this.f_96547_, Component.m_237113_("x%d".formatted(info.count())), x + 120, rowY + 5,
                LINE.getRGB(), false);
        Component status = Component.m_237115_(
                info.claimed() ? "gui.maid_restaurant.status.claimed" : "gui.maid_restaurant.status.queued");
        graphics.m_280614_(this.f_96547_, status, x + 146, rowY + 5, info.claimed() ? CLAIMED.getRGB() : GRAY.getRGB(),
                false);
        if (this.owner) {
            Rectangle frame = cancelFrame(rowY);
            if (frame.contains(mouseX, mouseY)) {
                CROSS_MARK_HOVERED.render(graphics, frame.x, frame.y);
            } else {
                CROSS_MARK.render(graphics, frame.x, frame.y);
            }
        }
    }

    private void renderRowTooltip(GuiGraphics graphics, RestaurantOrderInfo info, int mouseX, int mouseY) {
        List<Component> tooltip = new ArrayList<>();
        ItemStack dish = getDish(info);
        tooltip.add(dish.m_41619_() ? Component.m_237115_("gui.maid_restaurant.unknown_dish") : dish.m_41786_());
        tooltip.add(Component.m_237113_("x%d".formatted(info.count())).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(info.claimed() ? "gui.maid_restaurant.status.claimed"
                : "gui.maid_restaurant.status.queued").m_130940_(ChatFormatting.GRAY));
        // Serving targets are listed only on the serving tab.
        if (this.page == PAGE_SERVING) {
            tooltip.add(Component.m_237110_("gui.maid_restaurant.serving_targets", info.targets())
                    .m_130940_(ChatFormatting.GRAY));
        }
        if (this.owner) {
            tooltip.add(Component.m_237115_("gui.maid_restaurant.click_cross_to_cancel").m_130940_(ChatFormatting.DARK_GRAY));
        }
        graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    private Rectangle cancelFrame(int rowY) {
        // Puts a 12-pixel square 4 pixels from the right edge of the list and 3 pixels below the
        // row top, at x + 188 for the 204-pixel list.
        return new Rectangle(this.listArea.x + this.listArea.width - CANCEL_SIZE - 4, rowY + 3, CANCEL_SIZE, CANCEL_SIZE);
    }

    private int hoveredRow(double mouseX, double mouseY) {
        if (!this.listArea.contains(mouseX, mouseY)) {
            return -1;
        }
        List<RestaurantOrderInfo> orders = currentOrders();
        // Inverts the row formula; with the mouse 15 pixels below the list top and offset 30, (15
        // + 30) / 20 gives index 2. Points below the last row give an index past the list size and
        // return -1.
        int index = (int) ((mouseY - this.listArea.y + this.scrollOffset) / ROW_HEIGHT);
        return index >= 0 && index < orders.size() ? index : -1;
    }

    private List<RestaurantOrderInfo> currentOrders() {
        return this.page == PAGE_COOKING ? this.cooking : this.serving;
    }

    private void clampScroll() {
        // Largest offset that keeps the last row at the bottom edge; 10 orders give 200 - 138 =
        // 62, and six or fewer give 0, so such lists do not scroll.
        float max = Math.max(0, currentOrders().size() * ROW_HEIGHT - this.listArea.height);
        this.scrollOffset = Mth.m_14036_(this.scrollOffset, 0, max);
    }

    private static ItemStack getDish(RestaurantOrderInfo info) {
        ItemStack[] items = info.dish().m_43908_();
        // Takes the first entry of m_43908_; an empty array falls back to ItemStack.f_41583_,
        // which callers test with m_41619_.
        return items.length > 0 ? items[0] : ItemStack.f_41583_;
    }
}
