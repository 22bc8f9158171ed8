/*
 * Client screen for a menu item: a paged list of the stack's menu entries on the right and a
 * clipboard of up to seven pending orders on the left. Clicking an entry appends it to the
 * clipboard with count 1, scrolling over a clipboard row changes that count, and a row's cross
 * mark removes it and shifts later rows up. The send button packs each pending order as its menu
 * slot key and count into one SubmitOrdersMessage, sends it to the server and closes the screen.
 * Hit boxes are plain rectangles placed by resize(), and their offsets must match the ones the
 * draw method uses.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.menu.OrderEntry;
import com.dorvavik.maid_restaurant.data.menu.RecipeInfo;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.item.MenuKind;
import com.dorvavik.maid_restaurant.item.UnboundMenuItem;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.SubmitOrdersMessage;
import com.dorvavik.maid_restaurant.utils.RenderUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
public class MenuScreen extends Screen {
    /**
     * Pairs the menu slot key, which is what goes to the server, with the mutable entry whose
     * count the clipboard shows.
     */
    private record PendingOrder(int slot, OrderEntry entry) {}

    /**
     * Builds every hit box once from the stack's entries; resize() places them around the screen
     * center, and they must keep the same offsets the draw code uses.
     */
    public MenuScreen(ItemStack stack, MenuKind kind) {
        super(Component.m_237119_());
        this.kind = kind;
        boolean bell = kind == MenuKind.BELL;
        this.sendIcon = bell ? SEND_BELL : SEND_ORDER;
        this.sendIconHovered = bell ? SEND_BELL_HOVERED : SEND_ORDER_HOVERED;
        this.menuEntries = UnboundMenuItem.getEntries(stack);
        // The page count is the highest slot key plus one, divided by four and rounded up, with
        // four rows per page. Keys 0..9 give 3 pages, and an empty map gives 1. Gaps in the keys
        // leave blank rows.
        this.maxPage = Mth.m_184652_(menuEntries.keySet().stream()
                .max(Comparator.comparingInt(i -> i)).orElse(0) + 1, 4);
        this.restaurant = RestaurantKey.get(stack);
        // Fixed array kept packed from index 0: addOrder fills the first null and removeOrder
        // shifts later cells left, so the first null marks the end of the list.
        this.orders = new PendingOrder[MAX_ORDER_COUNT];

        this.menuArea = new Rectangle(132, 165);
        this.menuEntryBtns = new Rectangle[4];
        for (int i = 0; i < 4; i++)
            menuEntryBtns[i] = new Rectangle(94, 16);
        this.orderEntryBtns = new Rectangle[MAX_ORDER_COUNT];
        for (int i = 0; i < MAX_ORDER_COUNT; i++)
            orderEntryBtns[i] = new Rectangle(108, 16);
        // One cancel box per clipboard row, sized for the 12-pixel cross mark.
        this.cancelBtns = new Rectangle[orders.length];
        for (int i = 0; i < cancelBtns.length; i++)
            cancelBtns[i] = new Rectangle(12, 12);
        this.orderBtn = new Rectangle(20, 18);

        // Positions depend on the current window size, so they are set here and set again whenever
        // init runs.
        resize();
    }

    /**
     * Does nothing when MenuKind.of gives null, so only stacks with a kind open the screen.
     */
    public static void open(ItemStack stack) {
        MenuKind kind = MenuKind.of(stack);
        if (kind != null) MINECRAFT.m_91152_(new MenuScreen(stack, kind));
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.m_88315_(context, mouseX, mouseY, delta);
        m_280273_(context);

        int centerX = getScreenCenterX();
        int centerY = getScreenCenterY();
        // Row i sits 32 pixels below the one before it, starting 53 above center, which is where
        // resize() puts menuEntryBtns[i].
        MENU.renderCentered(context, centerX + 107, centerY + 7);
        for (int i = 0; i < 4; i++) {
            int x = centerX + 40;
            int y = centerY - 53 + i * 32;

            context.m_280509_(x, y + 15, x + 94, y + 16, COMMON.getRGB());
            // Row i reads slot key currentPage * 4 + i, so page index 2, row 3 reads key 11. A
            // missing key draws only the underline.
            if (menuEntries.containsKey(currentPage * 4 + i)) {
                MenuEntry entry = menuEntries.get(currentPage * 4 + i);
                Component name = Component.m_237113_(entry.getName()).m_130940_(ChatFormatting.BOLD);
                context.m_280480_(entry.getInfo().output(), x + 1, y - 1);
                RenderUtil.drawString(context, f_96547_, name, x + 19, y + 4,
                        1, COMMON.getRGB());
            }
        }

        // The page indicator is one-based and scaled to 0.6, for example 2/3 on the second of
        // three pages.
        RenderUtil.drawCenteredString(context, f_96547_, "%d/%d".formatted(currentPage + 1, maxPage),
                centerX + 90, centerY + 79, 0, 0.6f, COMMON.getRGB(), false);

        CLIPBOARD.renderCentered(context, getScreenCenterX() - 100, getScreenCenterY() - 5);
        int x = getScreenCenterX() - 164;
        int y = getScreenCenterY() - 65;
        for (int i = 0; i < orders.length; i++) {
            PendingOrder order = orders[i];
            // Stopping at the first null depends on removeOrder keeping the array packed.
            if (order == null) break;

            MenuEntry entry = order.entry().getEntry();
            RecipeInfo info = entry.getInfo();

            context.m_280480_(info.output(), x, y + 18 * i);
            Component name = Component.m_237113_(entry.getName()).m_130940_(ChatFormatting.BOLD);
            context.m_280614_(FONT, name, x + 17, y + 5 + 18 * i, COMMON.getRGB(), false);
            context.m_280056_(FONT, "x%d".formatted(order.entry().getCount()), x + 100, y + 5 + 18 * i, COMMON.getRGB(), false);

            if (cancelBtns[i].contains(mouseX, mouseY)) {
                CROSS_MARK_HOVERED.render(context, cancelBtns[i].x, cancelBtns[i].y);
            } else CROSS_MARK.render(context, cancelBtns[i].x, cancelBtns[i].y);
        }

        // The send button is drawn, and in the click handler only clickable, while at least one
        // order exists; testing orders[0] is enough because the array is packed.
        if (orders[0] != null) {
            if (orderBtn.contains(mouseX, mouseY))
                sendIconHovered.render(context, orderBtn.x, orderBtn.y);
            else sendIcon.render(context, orderBtn.x, orderBtn.y);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks are tested in a fixed order (send button, then menu rows, then cancel marks), and
        // the first hit consumes the click.
        if (orders[0] != null && orderBtn.contains(mouseX, mouseY)) {
            // The message carries each order's slot key and count, not the MenuEntry itself.
            List<SubmitOrdersMessage.Order> orderList = Arrays.stream(orders)
                    .filter(Objects::nonNull)
                    .map((order) -> new SubmitOrdersMessage.Order(order.slot, order.entry.getCount()))
                    .toList();
            NetworkHandler.sendToServer(new SubmitOrdersMessage(
                    kind, restaurant, orderList
            ));
            // Closing right after sending drops the pending list along with the screen.
            MINECRAFT.m_91152_(null);
            return true;
        }

        for (int i = 0; i < menuEntryBtns.length; i++) {
            int slot = currentPage * 4 + i;
            // An entry is added only when the row shows an entry and the last array cell is free,
            // so with seven orders queued, clicks on the menu fall through. Clicking the same
            // entry twice adds two separate rows.
            if (menuEntryBtns[i].contains(mouseX, mouseY) && menuEntries.containsKey(slot)
                    && orders[orders.length - 1] == null) {
                addOrder(slot, menuEntries.get(slot));
                return true;
            }
        }

        for (int i = 0; i < cancelBtns.length; i++) {
            PendingOrder order = orders[i];
            // Cancel boxes exist for all seven rows, so the null check keeps empty rows from
            // reacting.
            if (order != null && cancelBtns[i].contains(mouseX, mouseY)) {
                removeOrder(i);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Runs when the screen opens and again after each window resize, so the hit boxes follow the
     * new center.
     */
    @Override
    protected void m_7856_() {
        resize();
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        if (menuArea.contains(pMouseX, pMouseY)) {
            // Scrolling anywhere over the menu page moves one page per event, back on a positive
            // delta and forward on a negative one, and stays within 0..maxPage-1.
            currentPage = Mth.m_14045_(currentPage - Mth.m_14205_(pDelta), 0, maxPage - 1);
            return true;
        }

        for (int i = 0; i < orderEntryBtns.length; i++) {
            PendingOrder order = orders[i];
            if (orderEntryBtns[i].contains(pMouseX, pMouseY) && order != null) {
                OrderEntry oe = order.entry();
                // The count changes by the delta cast to int and stays within 1..64. A delta of
                // 1.0 on count 64 leaves 64, and a delta between -1 and 1 truncates to no change.
                oe.setCount(Mth.m_14045_(oe.getCount() + (int) pDelta, 1, 64));
                return true;
            }
        }

        return super.m_6050_(pMouseX, pMouseY, pDelta);
    }

    /**
     * Runs from the constructor and from init. Positions come from the window center at that
     * moment and mirror the offsets used when drawing.
     */
    private void resize() {
        int centerX = getScreenCenterX();
        int centerY = getScreenCenterY();

        // This 132x165 box covers the whole menu page, so page scrolling works over the rows and
        // the margins alike.
        menuArea.setLocation(centerX + 27, centerY - 81);

        for (int i = 0; i < 4; i++) {
            menuEntryBtns[i].setLocation(centerX + 40, centerY - 53 + i * 32);
        }

        for (int i = 0; i < orderEntryBtns.length; i++) {
            orderEntryBtns[i].setLocation(centerX - 164, centerY - 65 + i * 18);
        }
        for (int i = 0; i < cancelBtns.length; i++) {
            // The cancel marks share the 18-pixel row pitch but sit 2 pixels lower, which centers
            // the 12-pixel icon on the 16-pixel row.
            cancelBtns[i].setLocation(centerX - 44, centerY - 63 + i * 18);
        }

        orderBtn.setLocation(centerX - 164, centerY + 70);
    }

    private void addOrder(int slot, MenuEntry entry) {
        // Leaves the array unchanged when all seven cells are taken; the click handler already
        // refuses that case.
        for (int i = 0; i < MAX_ORDER_COUNT; i++)
            if (orders[i] == null) {
                orders[i] = new PendingOrder(slot, new OrderEntry(1, entry));
                break;
            }
    }

    private void removeOrder(int index) {
        // Shifts each later order one cell left and clears the last cell. Removing index 2 of five
        // moves orders 3 and 4 into cells 2 and 3. Cancel boxes stay tied to positions, not to
        // orders.
        for (int i = index + 1; i < MAX_ORDER_COUNT; i++) {
            orders[i - 1] = orders[i];
        }
        orders[MAX_ORDER_COUNT - 1] = null;
    }

    public static int getScreenCenterX() {
        return MINECRAFT.m_91268_().m_85445_() / 2;
    }

    public static int getScreenCenterY() {
        return MINECRAFT.m_91268_().m_85446_() / 2;
    }

    private final static Minecraft MINECRAFT = Minecraft.m_91087_();
    private final static Font FONT = MINECRAFT.f_91062_;
    private final static ImageData MENU = new ImageData("textures/gui/restaurant_menu.png",
            25, 11, 182, 185, 360, 358);
    private final static ImageData CLIPBOARD = new ImageData("textures/gui/clipboard.png",
            76, 13, 167, 224, 359, 278);
    private final static ImageData CROSS_MARK = new ImageData("textures/gui/restaurant_menu/cross_mark.png",
            0, 0, 12, 12, 12, 12);
    private final static ImageData CROSS_MARK_HOVERED = new ImageData("textures/gui/restaurant_menu/cross_mark_hovered.png",
            0, 0, 12, 12, 12, 12);
    private final static ImageData SEND_ORDER = new ImageData("textures/gui/restaurant_menu/send_order.png",
            0, 0, 20, 18, 20, 18);
    private final static ImageData SEND_ORDER_HOVERED = new ImageData("textures/gui/restaurant_menu/send_order_hovered.png",
            0, 0, 20, 18, 20, 18);
    private final static ImageData SEND_BELL = new ImageData("textures/gui/restaurant_menu/bell.png",
            0, 0, 20, 18, 20, 18);
    private final static ImageData SEND_BELL_HOVERED = new ImageData("textures/gui/restaurant_menu/bell_hovered.png",
            0, 0, 20, 18, 20, 18);
    private final static Color COMMON = new Color(178, 148, 135);
    /**
     * Clipboard capacity; it sizes orders, orderEntryBtns and, through orders.length, cancelBtns.
     */
    private final static int MAX_ORDER_COUNT = 7;

    private final Rectangle menuArea;
    private final Rectangle[] menuEntryBtns;
    private final Rectangle[] orderEntryBtns;
    private final Rectangle[] cancelBtns;
    private final Rectangle orderBtn;
    private final ImageData sendIcon, sendIconHovered;
    private final MenuKind kind;
    private final int maxPage;
    private final RestaurantKey restaurant;
    private final Map<Integer, MenuEntry> menuEntries;
    private final PendingOrder[] orders;
    private int currentPage;
}
