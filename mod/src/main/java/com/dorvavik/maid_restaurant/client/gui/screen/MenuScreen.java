/*
 * Client-side screen for a menu item, with two modes. In order mode the player picks dishes from a
 * paged list of menu entries onto a clipboard of up to seven pending orders, then sends them to
 * the server. In edit mode entries can be added, renamed or erased, and the item can be bound to a
 * restaurant. Entries are read from the item stack into a slot-keyed map, and each edit changes
 * that map locally and sends a per-slot update or remove message. Shared rectangles serve both
 * drawing and hit-testing, and layout() places them around the screen center on construction, init
 * and resize.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.client.gui.widget.GuideSelectOverlay;
import com.dorvavik.maid_restaurant.client.gui.widget.ImageData;
import com.dorvavik.maid_restaurant.client.gui.widget.RestaurantKeySelector;
import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.data.menu.MenuData;
import com.dorvavik.maid_restaurant.data.menu.MenuEntry;
import com.dorvavik.maid_restaurant.data.menu.OrderEntry;
import com.dorvavik.maid_restaurant.data.menu.RecipeInfo;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantRegistry;
import com.dorvavik.maid_restaurant.item.MenuKind;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.BindMenuRestaurantMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;
import com.dorvavik.maid_restaurant.network.message.SubmitOrdersMessage;
import com.dorvavik.maid_restaurant.network.message.UpdateMenuEntryMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;
import com.dorvavik.maid_restaurant.utils.RenderUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Mutable state is the mode flag, the current page, the selected slot and a working copy of the
 * entry being edited; the click, scroll and key handlers read and change it, and the render
 * methods draw from it.
 */
@OnlyIn(Dist.CLIENT)
public class MenuScreen extends ModScreen {
    /**
     * Textures drawn by the render methods; each hovered variant replaces its plain one while the
     * cursor is inside the matching hit rectangle.
     */
    private static final ImageData MENU = new ImageData("textures/gui/restaurant_menu.png", 25, 11, 182, 185, 360, 358);
    private static final ImageData CLIPBOARD = new ImageData("textures/gui/clipboard.png", 76, 13, 167, 224, 359, 278);
    /**
     * Drawn instead of CLIPBOARD while the entry being edited has no recipe yet, with a large "+"
     * over it that invites a click on guideSelectBtn.
     */
    private static final ImageData CLIP_BOARD_EMPTY = new ImageData("textures/gui/clipboard2.png", 76, 13, 167, 224, 359, 278);
    private static final ImageData CROSS_MARK = new ImageData("textures/gui/restaurant_menu/cross_mark.png", 0, 0, 12, 12, 12, 12);
    private static final ImageData CROSS_MARK_HOVERED = new ImageData("textures/gui/restaurant_menu/cross_mark_hovered.png", 0, 0, 12, 12, 12, 12);
    private static final ImageData SEND_ORDER = new ImageData("textures/gui/restaurant_menu/send_order.png", 0, 0, 20, 18, 20, 18);
    private static final ImageData SEND_ORDER_HOVERED = new ImageData("textures/gui/restaurant_menu/send_order_hovered.png", 0, 0, 20, 18, 20, 18);
    private static final ImageData SEND_BELL = new ImageData("textures/gui/restaurant_menu/bell.png", 0, 0, 20, 18, 20, 18);
    private static final ImageData SEND_BELL_HOVERED = new ImageData("textures/gui/restaurant_menu/bell_hovered.png", 0, 0, 20, 18, 20, 18);
    private static final ImageData BOOKMARK = new ImageData("textures/gui/restaurant_menu/bookmark.png", 0, 0, 32, 32, 32, 32);
    private static final ImageData BOOKMARK_HOVERED = new ImageData("textures/gui/restaurant_menu/bookmark_hovered.png", 0, 0, 32, 32, 32, 32);
    private static final ImageData PENCIL = new ImageData("textures/gui/pencil.png", 0, 0, 12, 12, 12, 12);
    private static final ImageData ERASER = new ImageData("textures/gui/eraser.png", 0, 0, 12, 12, 12, 12);
    private static final ImageData ELLIPSIS = new ImageData("textures/gui/ellipsis.png", 0, 0, 16, 16, 16, 16);

    /**
     * Used for all text, divider lines and the name box text, so the whole menu shares one ink
     * color.
     */
    private static final Color COMMON = new Color(178, 148, 135);
    /**
     * Sizes orders, orderEntryBtns and cancelBtns alike, so the clipboard has exactly this many
     * order rows.
     */
    private static final int MAX_ORDER_COUNT = 7;

    /**
     * Rows per page; the row at index i on page p shows slot p * 4 + i, so page 2, row 3 shows
     * slot 11.
     */
    private static final int ENTRIES_PER_PAGE = 4;

    /**
     * Only scrolling inside this area turns pages; its location is set in layout().
     */
    private final Rectangle menuArea;
    private final Rectangle[] menuEntryBtns;
    /**
     * One hit rectangle per clipboard order row; scrolling over one changes that order's count.
     */
    private final Rectangle[] orderEntryBtns;
    /**
     * One cross button per order row, each tested only while its order exists.
     */
    private final Rectangle[] cancelBtns;
    private final Rectangle orderBtn;
    private final Rectangle bookmarkBtn;
    private final Rectangle unbindBtn;
    private final Rectangle guideSelectBtn;
    private final Rectangle saveBtn;
    /**
     * Eraser buttons for the visible rows; they only react on rows whose slot holds a recipe.
     */
    private final Rectangle[] eraserBtns;
    private final ItemStack itemStack;
    private final MenuKind kind;
    private final ImageData sendIcon;
    private final ImageData sendIconHovered;
    /**
     * Keyed by slot index and possibly sparse; a slot is empty when it has no key or its entry has
     * a null root, and every loop over rows checks both.
     */
    private final Map<Integer, MenuEntry> menuEntries;
    /**
     * Kept packed from index 0 with no gaps, so the first null marks the end; addOrder and
     * removeOrder keep this, and the render and submit code rely on it.
     */
    private final PendingOrder[] orders;
    private final GuideSelectOverlay overlay;
    private final EditBox nameEditBox;
    /**
     * The selector's callbacks read this field when they fire, so they always act on the current
     * selector.
     */
    private RestaurantKeySelector selector;
    /**
     * RestaurantKey.EMPTY while unbound; edit mode cannot be left until this is non-empty.
     */
    private RestaurantKey restaurant;

    /**
     * Page count for order mode, never below 1, so maxPage - 1 is always a valid last index.
     */
    private int maxPage;
    private int currentPage;
    private boolean editing;
    /**
     * -1 means no slot is chosen, and saveEntry does nothing in that state.
     */
    private int selectedSlot = -1;
    /**
     * A copy of the map's entry or a fresh one, so unsaved changes never show in the list until
     * saveEntry stores them.
     */
    @Nullable
    private MenuEntry editingEntry;

    public MenuScreen(ItemStack itemStack, MenuKind kind, Player player) {
        super(Component.m_237119_());
        this.itemStack = itemStack;
        this.kind = kind;

        var isBell = kind == MenuKind.BELL;
        this.sendIcon = isBell ? SEND_BELL : SEND_ORDER;
        this.sendIconHovered = isBell ? SEND_BELL_HOVERED : SEND_ORDER_HOVERED;
        // Slot-keyed entries decoded from the item; this same map is later cleared, refilled and
        // edited in place.
        this.menuEntries = MenuData.getEntries(itemStack);
        this.restaurant = RestaurantKey.get(itemStack);
        this.overlay = new GuideSelectOverlay(player.m_150109_(), this::onSelectRecipe);
        this.nameEditBox = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, 100, 14, Component.m_237119_());
        // The box uses the same limit that saveEntry truncates to, so a typed name fits the update
        // message.
        this.nameEditBox.m_94199_(UpdateMenuEntryMessage.MAX_NAME_LENGTH);
        this.nameEditBox.m_94182_(false);
        this.nameEditBox.m_94190_(true);
        this.nameEditBox.m_94202_(COMMON.getRGB());
        // Must be created before layout() runs below, because layout() positions the selector.
        this.selector = createSelector();

        this.orders = new PendingOrder[MAX_ORDER_COUNT];
        // Only the size is set here; all locations come from layout(), which runs after the arrays
        // are filled.
        this.menuArea = new Rectangle(132, 165);

        this.menuEntryBtns = new Rectangle[ENTRIES_PER_PAGE];
        for (int i = 0; i < menuEntryBtns.length; i++)
            menuEntryBtns[i] = new Rectangle(94, 16);
        this.orderEntryBtns = new Rectangle[MAX_ORDER_COUNT];
        for (int i = 0; i < orderEntryBtns.length; i++)
            orderEntryBtns[i] = new Rectangle(108, 16);
        this.cancelBtns = new Rectangle[MAX_ORDER_COUNT];
        for (int i = 0; i < cancelBtns.length; i++)
            cancelBtns[i] = new Rectangle(12, 12);
        this.eraserBtns = new Rectangle[ENTRIES_PER_PAGE];
        for (int i = 0; i < eraserBtns.length; i++)
            eraserBtns[i] = new Rectangle(12, 12);
        this.orderBtn = new Rectangle(20, 18);
        this.bookmarkBtn = new Rectangle(32, 32);
        this.unbindBtn = new Rectangle(12, 12);
        this.guideSelectBtn = new Rectangle(94, 124);
        this.saveBtn = new Rectangle(12, 12);

        // recalculatePages runs first so currentPage is in range before anything is drawn.
        recalculatePages();
        layout();
    }

    /**
     * The callbacks only send requests to the server; onSelect also binds locally by replacing
     * restaurant and updating the selector at once, without waiting for a reply.
     */
    private RestaurantKeySelector createSelector() {
        return new RestaurantKeySelector(new Rectangle(0, 0, 94, 14), 5, new RestaurantKeySelector.Actions() {
            @Override
            public void onSelect(UUID uuid) {
                var name = ClientRestaurantList.nameOf(uuid);
                // An unknown UUID still gets a key, with an empty name, so the bind goes ahead
                // even before the client list has the restaurant.
                restaurant = new RestaurantKey(uuid, name == null ? "" : name);
                // The local player's UUID is passed as owner, or null when there is no player.
                selector.setCurrent(restaurant, f_96541_ != null && f_96541_.f_91074_ != null ? f_96541_.f_91074_.m_20148_() : null);
                NetworkHandler.sendToServer(new BindMenuRestaurantMessage(uuid));
            }

            @Override
            public void onCreate(String name) {
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.CREATE, null, name));
            }

            @Override
            public void onRename(UUID uuid, String name) {
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.RENAME, uuid, name));
            }

            @Override
            public void onDelete(UUID uuid) {
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.DELETE, uuid, ""));
            }
        });
    }

    /**
     * Does nothing unless a local player exists, the client check passes and the stack maps to a
     * MenuKind; kind null means the item is not a menu.
     */
    public static void open(ItemStack itemStack) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.m_18695_()) return;
        var kind = MenuKind.of(itemStack);
        if (kind == null) return;
        mc.m_91152_(new MenuScreen(itemStack, kind, mc.f_91074_));
    }

    /**
     * On each init the rectangles are repositioned, and the name box is re-attached only while
     * editing an entry that has a recipe, the same condition under which it is drawn.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        layout();
        if (this.editing && this.editingEntry != null && this.editingEntry.getRoot() != null) {
            m_169411_(this.nameEditBox);
            m_142416_(this.nameEditBox);
        }
        // An unbound item goes straight into edit mode so the player can bind it; toggleEditing
        // may still refuse for a non-owner.
        if (!this.editing && RestaurantKey.get(currentStack()).isEmpty()) {
            toggleEditing();
        }
    }

    /**
     * The overlay is drawn last so it sits above the menu, clipboard and bookmark.
     */
    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
        m_280273_(gg);

        MENU.renderCentered(gg, getScreenCenterX() + 107, getScreenCenterY() + 7);

        if (this.editing) renderEditMode(gg, mouseX, mouseY, partialTicks);
        else renderOrderMode(gg, mouseX, mouseY);

        renderBookmark(gg, mouseX, mouseY);

        if (this.overlay.active)
            this.overlay.render(gg, mouseX, mouseY);
    }

    /**
     * Draws the menu rows for the current page on the right and the pending orders on the
     * clipboard on the left.
     */
    private void renderOrderMode(GuiGraphics gg, int mouseX, int mouseY) {
        var cx = getScreenCenterX();
        var cy = getScreenCenterY();

        for (int i = 0; i < ENTRIES_PER_PAGE; i++) {
            var rowX = cx + 40;
            // Row 3 lands at cy + 43, matching menuEntryBtns placed by layout() with the same
            // 32-pixel step.
            var rowY = cy - 53 + i * 32;
            gg.m_280509_(rowX, rowY + 15, rowX + 94, rowY + 16, COMMON.getRGB());

            // The divider is drawn before this lookup, so empty rows still show their line.
            var entry = this.menuEntries.get(currentPage * ENTRIES_PER_PAGE + i);
            if (entry == null || entry.getRoot() == null) continue;
            var name = Component.m_237113_(entry.getName() == null ? "" : entry.getName()).m_130940_(ChatFormatting.BOLD);
            gg.m_280480_(entry.getInfo().output(), rowX + 1, rowY - 1);
            RenderUtil.drawString(gg, f_96547_, name, rowX + 19, rowY + 4, 1f, COMMON.getRGB());
        }

        renderPageIndicator(gg);

        CLIPBOARD.renderCentered(gg, cx - 100, cy - 5);

        // These offsets match orderEntryBtns in layout(), and each order row is 18 pixels below
        // the last.
        var xo = cx - 164;
        var yo = cy - 65;

        for (int i = 0; i < orders.length; i++) {
            var order = orders[i];
            // Stopping at the first null relies on orders staying packed.
            if (order == null) break;
            var entry = order.entry().getEntry();
            var info = entry.getInfo();
            gg.m_280480_(info.output(), xo, yo + 18 * i);
            var name = Component.m_237113_(entry.getName() == null ? "" : entry.getName()).m_130940_(ChatFormatting.BOLD);
            gg.m_280614_(f_96547_, name, xo + 17, yo + 5 + 18 * i, COMMON.getRGB(), false);
            gg.m_280056_(f_96547_, "x%d".formatted(order.entry().getCount()), xo + 100, yo + 5 + 18 * i, COMMON.getRGB(), false);

            if (cancelBtns[i].contains(mouseX, mouseY)) CROSS_MARK_HOVERED.render(gg, cancelBtns[i].x, cancelBtns[i].y);
            else CROSS_MARK.render(gg, cancelBtns[i].x, cancelBtns[i].y);
        }

        // The send button only appears with at least one order, the same check handleOrderClick
        // makes before submitting.
        if (orders[0] != null) {
            if (orderBtn.contains(mouseX, mouseY)) sendIconHovered.render(gg, orderBtn.x, orderBtn.y);
            else sendIcon.render(gg, orderBtn.x, orderBtn.y);
        }
    }

    /**
     * Draws the restaurant selector and unbind cross, the rows with erasers and the selection
     * marker, then the editor clipboard.
     */
    private void renderEditMode(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        var cx = getScreenCenterX();
        var cy = getScreenCenterY();
        var font = f_96547_;

        // The selector is refreshed from the stack's owner every frame, so an ownership change on
        // the item shows up without reopening.
        this.selector.setCurrent(this.restaurant.isEmpty() ? null : this.restaurant, RestaurantKey.getOwner(currentStack()));
        this.selector.render(gg, mouseX, mouseY);
        if (!this.restaurant.isEmpty()) {
            if (this.unbindBtn.contains(mouseX, mouseY)) {
                CROSS_MARK_HOVERED.render(gg, unbindBtn.x, unbindBtn.y);
                gg.m_280557_(font, Component.m_237115_("gui.maid_restaurant.unbind"), mouseX, mouseY);
            } else {
                CROSS_MARK.render(gg, unbindBtn.x, unbindBtn.y);
            }
        }

        for (var i = 0; i < ENTRIES_PER_PAGE; i++) {
            var rowX = cx + 40;
            var rowY = cy - 53 + i * 32;
            var idx = currentPage * ENTRIES_PER_PAGE + i;

            gg.m_280509_(rowX, rowY + 15, rowX + 94, rowY + 16, COMMON.getRGB());
            // The "<" marks the selected slot even while it is empty and being filled.
            if (selectedSlot == idx)
                RenderUtil.drawString(gg, font, Component.m_237113_("<").m_130940_(ChatFormatting.BOLD), rowX + 97, rowY + 6, 0.8f, COMMON.getRGB());

            var entry = this.menuEntries.get(idx);
            if (entry == null || entry.getRoot() == null) continue;
            var name = Component.m_237113_(entry.getName() == null ? "" : entry.getName()).m_130940_(ChatFormatting.BOLD);
            gg.m_280480_(entry.getInfo().output(), rowX + 1, rowY - 1);
            RenderUtil.drawString(gg, font, name, rowX + 19, rowY + 4, 1f, COMMON.getRGB());
            // Erasers are drawn only on filled rows, matching handleEditingClick, which ignores
            // erasers on empty rows.
            ERASER.render(gg, this.eraserBtns[i].x, this.eraserBtns[i].y);
        }

        renderPageIndicator(gg);

        renderEditorClipboard(gg, mouseX, mouseY, partialTicks);
    }

    /**
     * Draws one of three states: no slot chosen (a prompt), a slot chosen but no recipe (empty
     * board and "+"), or a recipe with its dish, methods, ingredients and the name box.
     */
    private void renderEditorClipboard(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        var cx = getScreenCenterX();
        var cy = getScreenCenterY();
        var font = f_96547_;

        if (this.editingEntry == null) {
            CLIPBOARD.renderCentered(gg, cx - 100, cy - 5);
            var tip = Component.m_237115_("gui.maid_restaurant.select_entry").m_130940_(ChatFormatting.BOLD);
            gg.m_280614_(font, tip, cx - 100 - font.m_92852_(tip) / 2, cy, COMMON.getRGB(), false);
            return;
        }

        if (this.editingEntry.getRoot() == null) {
            CLIP_BOARD_EMPTY.renderCentered(gg, cx - 100, cy - 5);
            RenderUtil.drawString(gg, font, Component.m_237113_("+"), cx - 105, cy - 2, 2f, COMMON.getRGB());
            return;
        }

        CLIPBOARD.renderCentered(gg, cx - 100, cy - 5);

        var xo = cx - 164;
        var yo = cy - 67;
        var dish = Component.m_237115_("gui.maid_restaurant.dish").m_130940_(ChatFormatting.BOLD);
        var method = Component.m_237115_("gui.maid_restaurant.cooking_method").m_130940_(ChatFormatting.BOLD);
        var ingredients = Component.m_237115_("gui.maid_restaurant.ingredients").m_130940_(ChatFormatting.BOLD);
        var info = this.editingEntry.getInfo();

        gg.m_280614_(font, dish, xo, yo, COMMON.getRGB(), false);
        yo += 12;
        gg.m_280480_(info.output(), xo, yo);
        yo += 20;

        gg.m_280614_(font, method, xo, yo, COMMON.getRGB(), false);
        yo += 12;
        // With more than six work blocks only five are drawn and the ellipsis fills the rest; with
        // 7 blocks, indices 0 to 4 show and then the ellipsis.
        if (info.workBlocks().size() > 6) {
            for (int i = 0; i < 5; i++)
                gg.m_280480_(info.workBlocks().get(i), xo + 20 * i, yo);
            ELLIPSIS.render(gg, xo + 90, yo);
        } else {
            for (int i = 0; i < Math.min(6, info.workBlocks().size()); i++)
                gg.m_280480_(info.workBlocks().get(i), xo + 20 * i, yo);
        }
        yo += 20;

        var gameTime = ClientUtil.gameTime();
        gg.m_280614_(font, ingredients, xo, yo, COMMON.getRGB(), false);
        yo += 12;
        // Ingredients fill up to two rows of six; with 13 inputs the first row shows 0 to 5 and
        // the second shows 6 to 10 plus the ellipsis, while 12 inputs all fit.
        for (int i = 0; i < Math.min(6, info.inputs().size()); i++)
            RenderUtil.renderIngredient(gg, info.inputs().get(i), xo + 20 * i, yo, gameTime, 20);
        yo += 20;
        if (info.inputs().size() > 6) {
            if (info.inputs().size() > 12) {
                for (int i = 6; i < 11; i++)
                    RenderUtil.renderIngredient(gg, info.inputs().get(i), xo + 20 * (i - 6), yo, gameTime, 20);
                ELLIPSIS.render(gg, xo + 90, yo);
            } else {
                for (int i = 6; i < Math.min(12, info.inputs().size()); i++)
                    RenderUtil.renderIngredient(gg, info.inputs().get(i), xo + 20 * (i - 6), yo, gameTime, 20);
            }
        }

        // The underline sits just below the box, so it moves with the box's position from
        // layout().
        gg.m_280509_(nameEditBox.m_252754_() - 2, nameEditBox.m_252907_() + 9, nameEditBox.m_252754_() + 105, nameEditBox.m_252907_() + 10, COMMON.getRGB());
        this.nameEditBox.m_88315_(gg, mouseX, mouseY, partialTicks);
        // The pencil is the save button; clicking it or pressing Enter calls saveEntry.
        PENCIL.render(gg, saveBtn.x, saveBtn.y);
    }

    private void renderPageIndicator(GuiGraphics gg) {
        // Edit mode shows only the page number because its pages run past the stored entries;
        // order mode shows "2/3" for currentPage 1 of maxPage 3.
        var text = this.editing ? String.valueOf(this.currentPage + 1) : "%d/%d".formatted(this.currentPage + 1, this.maxPage);
        RenderUtil.drawCenteredString(gg, f_96547_, text, getScreenCenterX() + 90, getScreenCenterY() + 79, 0, 0.6f, COMMON.getRGB(), false);
    }

    /**
     * The bookmark toggles modes; it stays highlighted during editing to show that mode is on.
     */
    private void renderBookmark(GuiGraphics gg, int mouseX, int mouseY) {
        var hovered = bookmarkBtn.contains(mouseX, mouseY);
        var icon = hovered || this.editing ? BOOKMARK_HOVERED : BOOKMARK;
        icon.render(gg, bookmarkBtn.x, bookmarkBtn.y);

        if (hovered) {
            Component tip;
            if (this.editing) {
                // While editing and unbound, the tooltip warns to bind first, because
                // toggleEditing refuses to leave edit mode then.
                tip = Component.m_237115_(this.restaurant.isEmpty() ? "message.maid_restaurant.bind_restaurant_first" : "gui.maid_restaurant.bookmark.exit");
            } else tip = Component.m_237115_("gui.maid_restaurant.bookmark.edit");
            gg.m_280557_(f_96547_, tip, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button (0) is handled here; others go straight to the base screen.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);

        // An open overlay takes every left click: inside its frame the overlay handles it, and
        // outside it the overlay closes and the click is consumed.
        if (this.overlay.active) {
            if (this.overlay.frame.contains(mouseX, mouseY))
                return this.overlay.onMouseClicked(mouseX, mouseY, button);
            this.overlay.active = false;
            return true;
        }

        if (bookmarkBtn.contains(mouseX, mouseY)) {
            toggleEditing();
            return true;
        }

        if (this.editing) return handleEditingClick(mouseX, mouseY, button);
        return handleOrderClick(mouseX, mouseY, button);
    }

    /**
     * Order-mode clicks are tried in turn: submit, add a dish, then cancel an order.
     */
    private boolean handleOrderClick(double mouseX, double mouseY, int button) {
        if (orders[0] != null && this.orderBtn.contains(mouseX, mouseY)) {
            // Each order sends its slot index and count, not the entry, so the server resolves
            // what the slot holds.
            var orderList = Arrays.stream(orders)
                    .filter(Objects::nonNull)
                    .map(order -> new SubmitOrdersMessage.Order(order.slot(), order.entry().getCount()))
                    .toList();
            NetworkHandler.sendToServer(new SubmitOrdersMessage(this.kind, this.restaurant, orderList));
            // The screen is replaced with none right after sending, so the same orders cannot be
            // sent twice from it.
            f_96541_.m_91152_(null);
            return true;
        }

        for (int i = 0; i < menuEntryBtns.length; i++) {
            var idx = currentPage * ENTRIES_PER_PAGE + i;
            var entry = this.menuEntries.get(idx);
            if (menuEntryBtns[i].contains(mouseX, mouseY) && entry != null && entry.getRoot() != null) {
                // A click adds an order only while the last order slot is free, so an eighth click
                // does nothing; clicking the same dish twice makes two separate orders with count
                // 1 each.
                if (this.orders[this.orders.length - 1] == null) {
                    addOrder(idx, entry);
                    return true;
                }
            }
        }

        for (int i = 0; i < cancelBtns.length; i++) {
            if (orders[i] != null && cancelBtns[i].contains(mouseX, mouseY)) {
                removeOrder(i);
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Edit-mode clicks are tried in turn: the selector first, since its dropdown can cover other
     * buttons, then unbind, row buttons, the recipe picker and save.
     */
    private boolean handleEditingClick(double mouseX, double mouseY, int button) {
        if (this.selector.onMouseClicked(mouseX, mouseY, button))
            return true;

        if (!this.restaurant.isEmpty() && this.unbindBtn.contains(mouseX, mouseY)) {
            // Unbinding clears the local key and selector at once and sends RestaurantKey.NONE to
            // the server.
            this.restaurant = RestaurantKey.EMPTY;
            this.selector.setCurrent(null, null);
            NetworkHandler.sendToServer(new BindMenuRestaurantMessage(RestaurantKey.NONE));
            return true;
        }

        for (int i = 0; i < ENTRIES_PER_PAGE; i++) {
            var idx = currentPage * ENTRIES_PER_PAGE + i;
            var entry = this.menuEntries.get(idx);
            // An empty slot can only be started with a row click; its eraser rectangle is skipped
            // because nothing is there to erase.
            if (entry == null || entry.getRoot() == null) {
                if (menuEntryBtns[i].contains(mouseX, mouseY)) {
                    startAdding(idx);
                    return true;
                }
                continue;
            }

            // Erasers are tested before rows so a click on an eraser never also selects the entry.
            if (eraserBtns[i].contains(mouseX, mouseY)) {
                removeEntry(idx);
                return true;
            }
            if (menuEntryBtns[i].contains(mouseX, mouseY)) {
                selectEntry(idx, entry);
                return true;
            }
        }

        // guideSelectBtn covers the empty clipboard and only opens the overlay while the entry
        // still lacks a recipe.
        if (this.editingEntry != null && this.editingEntry.getRoot() == null && this.guideSelectBtn.contains(mouseX, mouseY)) {
            this.overlay.active = true;
            return true;
        }
        if (this.editingEntry != null && this.editingEntry.getRoot() != null && this.saveBtn.contains(mouseX, mouseY)) {
            saveEntry();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * In edit mode paging goes up to maxEditPage so empty slots past the last entry can be reached
     * and filled; order mode stops at the last page with entries.
     */
    @Override
    public boolean m_6050_(double x, double y, double scroll) {
        if (editing) {
            if (this.selector.onMouseScrolled(x, y, 0, scroll)) return true;
            if (this.menuArea.contains(x, y)) {
                this.currentPage = Mth.m_14045_(this.currentPage - Mth.m_14205_(scroll), 0, maxEditPage());
                return true;
            }
            return super.m_6050_(x, y, scroll);
        }

        if (this.menuArea.contains(x, y)) {
            this.currentPage = Mth.m_14045_(this.currentPage - Mth.m_14205_(scroll), 0, maxPage - 1);
            return true;
        }

        for (int i = 0; i < orderEntryBtns.length; i++) {
            var order = orders[i];
            if (orderEntryBtns[i].contains(x, y) && order != null) {
                var entry = order.entry();
                // The count stays between 1 and 64, and casting the scroll to int drops fractions,
                // so a scroll of 0.5 changes nothing.
                entry.setCount(Mth.m_14045_(entry.getCount() + (int) scroll, 1, 64));
                return true;
            }
        }
        return super.m_6050_(x, y, scroll);
    }

    /**
     * The selector gets a tick each frame tick so its own timed state advances.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        this.selector.tick();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The selector sees keys first, so its text entry keeps keys that would otherwise save the
        // entry or close the screen.
        if (editing) {
            if (this.selector.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }

            if (nameEditBox.m_93696_()) {
                // Enter and keypad Enter both save the entry. Escape only drops focus, so the first
                // Escape does not close the screen.
                if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                    saveEntry();
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                    nameEditBox.m_93692_(false);
                    m_7522_(null);
                    return true;
                }
            }
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Typed characters go to the selector only in edit mode; otherwise the base screen handles
     * them, including the name box.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.editing && this.selector.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * The name text and focus are read before the base resize and restored after it, so resizing
     * the window keeps a half-typed name and its cursor focus.
     */
    @Override
    public void m_6574_(Minecraft mc, int width, int height) {
        String name = nameEditBox.m_94155_();
        boolean focused = nameEditBox.m_93696_();
        super.m_6574_(mc, width, height);
        nameEditBox.m_94144_(name);
        nameEditBox.m_93692_(focused);
        layout();
        overlay.resize();
        // Same condition as in init; focus is only restored when the box is re-attached.
        if (editing && editingEntry != null && editingEntry.getRoot() != null) {
            m_169411_(nameEditBox);
            m_142416_(nameEditBox);
            if (focused) m_7522_(nameEditBox);
        }
    }

    public boolean m_7043_() {
        return false;
    }

    /**
     * The hint goes to the player's action bar in red.
     */
    private void showBindHint() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.maid_restaurant.bind_restaurant_first").m_130940_(ChatFormatting.RED), true);
    }

    /**
     * slot is the menu slot index sent on submit; entry holds the count and the dish shown on the
     * clipboard.
     */
    private record PendingOrder(int slot, OrderEntry entry) {}

    /**
     * Every position here mirrors offsets used in the render methods; moving one without the other
     * breaks hover and click detection.
     */
    private void layout() {
        var cx = getScreenCenterX();
        var cy = getScreenCenterY();

        this.menuArea.setLocation(cx + 27, cy - 81);
        for (int i = 0; i < ENTRIES_PER_PAGE; i++) {
            this.menuEntryBtns[i].setLocation(cx + 40, cy - 53 + i * 32);
            // Each eraser sits to the left of its row, 2 pixels lower than the row's top.
            this.eraserBtns[i].setLocation(cx + 26, cy - 51 + i * 32);
        }
        for (int i = 0; i < orderEntryBtns.length; i++)
            this.orderEntryBtns[i].setLocation(cx - 164, cy - 65 + i * 18);
        for (int i = 0; i < cancelBtns.length; i++)
            this.cancelBtns[i].setLocation(cx - 44, cy - 63 + i * 18);
        this.orderBtn.setLocation(cx - 164, cy + 70);
        this.bookmarkBtn.setLocation(cx + 148, cy - 61);
        this.unbindBtn.setLocation(cx + 136, cy - 75);
        this.guideSelectBtn.setLocation(cx - 147, cy - 58);
        this.selector.setMinX(cx + 40);
        this.selector.setMinY(cy - 75);
        this.nameEditBox.m_252865_(cx - 165);
        this.nameEditBox.m_253211_(cy + 78);
        // Placed relative to the name box, so the pencil follows it if the box moves.
        this.saveBtn.setLocation(this.nameEditBox.m_252754_() + 111, this.nameEditBox.m_252907_() - 2);
    }

    /**
     * Leaving edit mode requires a bound restaurant; entering requires canEditLocally, then
     * reloads from the current stack, clears the selection and asks the server for the restaurant
     * list.
     */
    private void toggleEditing() {
        if (this.editing) {
            if (this.restaurant.isEmpty()) {
                showBindHint();
                return;
            }
            setEditing(false);
            return;
        }

        if (!canEditLocally()) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null)
                this.f_96541_.f_91074_.m_5661_(RestaurantRegistry.failMessage(RestaurantRegistry.Fail.NOT_OWNER), true);
            return;
        }

        // refreshFromStack runs while editing is still false, so setEditing and the later
        // recalculatePages must follow to widen the page range to maxEditPage.
        refreshFromStack();
        setEditing(true);
        this.selectedSlot = -1;
        this.editingEntry = null;
        this.nameEditBox.m_94144_("");
        m_169411_(this.nameEditBox);
        recalculatePages();
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.LIST, null, ""));
    }

    /**
     * Only leaving edit mode resets state: the overlay closes, the name box loses focus and is
     * detached, the selection is cleared, and currentPage is brought back into order-mode range.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            this.overlay.active = false;
            this.nameEditBox.m_93692_(false);
            m_169411_(this.nameEditBox);
            m_7522_(null);
            this.selectedSlot = -1;
            this.editingEntry = null;
            recalculatePages();
        }
    }

    /**
     * Reads from currentStack, which may be the item now in the main hand rather than the stack
     * the screen opened with.
     */
    private void refreshFromStack() {
        var stack = currentStack();
        this.menuEntries.clear();
        this.menuEntries.putAll(MenuData.getEntries(stack));
        this.restaurant = RestaurantKey.get(stack);
        recalculatePages();
        this.selector.setCurrent(this.restaurant.isEmpty() ? null : this.restaurant, RestaurantKey.getOwner(stack));
    }

    /**
     * Prefers the main-hand item when it is a menu kind, falling back to the stack given at
     * construction.
     */
    private ItemStack currentStack() {
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            var hand = this.f_96541_.f_91074_.m_21205_();
            if (MenuKind.of(hand) != null) return hand;
        }
        return this.itemStack;
    }

    /**
     * Editing is allowed when the item is unbound, when the client list has not arrived yet, or
     * when the bound restaurant is in that list; otherwise only a missing owner or the local
     * player as owner allows it.
     */
    private boolean canEditLocally() {
        var stack = currentStack();
        var key = RestaurantKey.get(stack);
        if (key.isEmpty() || !ClientRestaurantList.received()) return true;
        if (ClientRestaurantList.nameOf(key.uuid()) != null) return true;
        var owner = RestaurantKey.getOwner(stack);
        return owner == null || ClientUtil.isLocalPlayer(owner);
    }

    /**
     * Edits go to a copy, so the list keeps showing the stored entry until saveEntry; the name box
     * is shown and focused at once.
     */
    private void selectEntry(int slot, MenuEntry entry) {
        this.selectedSlot = slot;
        this.editingEntry = entry.copy();
        this.nameEditBox.m_94144_(entry.getName() == null ? "" : entry.getName());
        m_169411_(this.nameEditBox);
        m_142416_(this.nameEditBox);
        this.nameEditBox.m_93692_(true);
        m_7522_(this.nameEditBox);
    }

    /**
     * The new entry has no recipe, so the name box is detached until a recipe is picked through
     * the overlay.
     */
    private void startAdding(int slot) {
        this.selectedSlot = slot;
        this.editingEntry = new MenuEntry();
        this.nameEditBox.m_94144_("");
        m_169411_(this.nameEditBox);
        m_7522_(null);
    }

    /**
     * Called by the overlay when a recipe is chosen; a name already typed is kept, and the default
     * name is used only when the box is blank.
     */
    private void onSelectRecipe(RecipeNode root) {
        if (this.editingEntry == null) this.editingEntry = new MenuEntry();
        this.editingEntry.setRoot(root);
        if (this.nameEditBox.m_94155_().isBlank()) this.nameEditBox.m_94144_(defaultEntryName(root));
        m_169411_(this.nameEditBox);
        m_142416_(this.nameEditBox);
        this.nameEditBox.m_93692_(true);
        m_7522_(this.nameEditBox);
    }

    /**
     * Does nothing without a chosen slot and an entry with a recipe; a blank name becomes the
     * default name, and a long one is cut to MAX_NAME_LENGTH characters.
     */
    private void saveEntry() {
        if (this.selectedSlot < 0 || this.editingEntry == null || this.editingEntry.getRoot() == null) return;

        var name = this.nameEditBox.m_94155_().trim();
        if (name.isEmpty()) name = defaultEntryName(this.editingEntry.getRoot());
        if (name.length() > UpdateMenuEntryMessage.MAX_NAME_LENGTH) name = name.substring(0, UpdateMenuEntryMessage.MAX_NAME_LENGTH);
        this.nameEditBox.m_94144_(name);
        this.editingEntry.setName(name);

        // The map gets its own copy, so further edits to editingEntry do not change the stored
        // entry until the next save.
        var saved = this.editingEntry.copy();
        this.menuEntries.put(this.selectedSlot, saved);
        // Orders pointing at this slot are dropped because the slot now holds a different dish.
        removeOrders(this.selectedSlot);
        recalculatePages();
        this.nameEditBox.m_93692_(false);
        m_7522_(null);
        NetworkHandler.sendToServer(new UpdateMenuEntryMessage.Update(this.selectedSlot, saved.serializeNBT()));
    }

    /**
     * The selection is only cleared when the erased slot is the one being edited; other selections
     * stay.
     */
    private void removeEntry(int slot) {
        this.menuEntries.remove(slot);
        removeOrders(slot);
        if (this.selectedSlot == slot) {
            this.selectedSlot = -1;
            this.editingEntry = null;
            m_169411_(this.nameEditBox);
            m_7522_(null);
        }
        recalculatePages();
        NetworkHandler.sendToServer(new UpdateMenuEntryMessage.Remove(slot));
    }

    /**
     * Uses the display name of the first stack the root ingredient matches, or "" when it matches
     * none.
     */
    private String defaultEntryName(RecipeNode root) {
        var stacks = root.getIngredient().m_43908_();
        return stacks.length == 0 ? "" : stacks[0].m_41786_().getString();
    }

    /**
     * Page count comes from the highest slot key, not the number of entries, so gaps count: keys
     * {0, 9} give 10 slots. An empty map gives 0 slots and still one page.
     */
    private void recalculatePages() {
        var highest = this.menuEntries.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1);
        var slotCount = highest < 0 ? 0 : highest + 1;
        this.maxPage = Math.max(1, Mth.m_184652_(slotCount, ENTRIES_PER_PAGE));
        var lastPage = this.editing ? this.maxEditPage() : this.maxPage - 1;
        // currentPage is kept within the current mode's range, so a shrinking menu or a mode
        // switch cannot leave it past the end.
        this.currentPage = Mth.m_14045_(this.currentPage, 0, lastPage);
    }

    // In edit mode the pages cover 256 slots.
    private int maxEditPage() {
        // Zero-based, so this is the last page index, one less than the edit-mode page count.
        return UpdateMenuEntryMessage.MAX_ENTRIES / ENTRIES_PER_PAGE - 1;
    }

    /**
     * Fills the first free order slot with a count of 1; a full clipboard leaves orders unchanged.
     */
    private void addOrder(int slot, MenuEntry entry) {
        for (int i = 0; i < MAX_ORDER_COUNT; i++) {
            var order = this.orders[i];
            if (order == null) {
                this.orders[i] = new PendingOrder(slot, new OrderEntry(1, entry));
                break;
            }
        }
    }

    /**
     * Shifts later orders left and clears the last one, keeping the array packed: removing index 0
     * from A, B, C leaves B, C, null.
     */
    private void removeOrder(int index) {
        for (int i = index + 1; i < MAX_ORDER_COUNT; i++)
            this.orders[i - 1] = this.orders[i];
        this.orders[MAX_ORDER_COUNT - 1] = null;
    }

    private void removeOrders(int slot) {
        // Pending orders name the slot, not the dish, so once its entry is erased or replaced they
        // would send what the slot holds now. Walking backwards keeps removeOrder's shifts safe.
        for (int i = MAX_ORDER_COUNT - 1; i >= 0; i--)
            if (this.orders[i] != null && this.orders[i].slot() == slot) removeOrder(i);
    }

    /**
     * The center is the origin for every offset in layout() and the render methods.
     */
    public static int getScreenCenterX() {
        return Minecraft.m_91087_().m_91268_().m_85445_() / 2;
    }

    public static int getScreenCenterY() {
        return Minecraft.m_91087_().m_91268_().m_85446_() / 2;
    }

}
