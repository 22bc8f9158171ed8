/*
 * Dropdown that shows the currently bound restaurant and expands into a panel below it. The panel
 * lists ClientRestaurantList entries plus a trailing row for creating a new one. Clicks on rows
 * select, rename or delete entries, and the results go out through the Actions callbacks. One
 * EditBox is shared between creating and renaming: a null editing id in EDIT mode means "create".
 * An optimistic selection is recorded in pendingSelect for 20 ticks so stale setCurrent updates
 * cannot overwrite it. The host must forward render, tick, mouse, key and char events, which is
 * what WaiterLicenseScreen does.
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.BindRestaurantMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantListMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class RestaurantKeySelector extends UIElement {
    /**
     * Callbacks for the four user operations. defaultActions turns each one into a server message.
     */
    public interface Actions {
        void onSelect(UUID restaurant);

        void onCreate(String name);

        void onRename(UUID restaurant, String name);

        void onDelete(UUID restaurant);
    }

    public record Palette(Color text, Color background, Color field, Color active, Color hover, Color muted) {
    }

    /**
     * Palette used by the three-argument constructor.
     */
    public static final Palette DEFAULT = new Palette(
            new Color(0xB2, 0x94, 0x87),
            new Color(0x1E, 0x18, 0x15, 240),
            new Color(0x30, 0x28, 0x24),
            new Color(0x5A, 0x48, 0x40),
            new Color(0xFF, 0xFF, 0xFF, 32),
            new Color(0x78, 0x78, 0x78));

    public static final Palette BLUE = new Palette(
            new Color(0xCB, 0xD7, 0xFF),
            new Color(0x3C, 0x4C, 0x94, 245),
            new Color(0x57, 0x68, 0xB1),
            new Color(0x74, 0x8A, 0xD2),
            new Color(0xFF, 0xFF, 0xFF, 48),
            new Color(0x96, 0xA6, 0xDC));

    /**
     * Each list row is 16 pixels high. The rename and delete buttons are each a 16x16 square at
     * the row's right end.
     */
    private static final int ROW_HEIGHT = 16;
    private static final int BUTTON_WIDTH = 16;
    /**
     * Passed to the edit box in the constructor.
     */
    private static final int MAX_NAME_LENGTH = 30;

    private static final String DELETE = "\u00d7";

    /**
     * EDIT covers both creating and renaming; the editing field tells them apart.
     */
    private enum Mode {NONE, EDIT}

    /**
     * The 12x12 icon is drawn 2 pixels in from a 16x16 button corner, which centers it.
     */
    private static final ImageData PENCIL = new ImageData("textures/gui/pencil.png", 0, 0, 12, 12, 12, 12);

    private final Actions actions;
    private final Palette palette;
    private final int maxRows;
    private final EditBox editBox;

    private boolean expanded;
    /**
     * Index of the first visible row, kept between 0 and maxScroll().
     */
    private int scroll;
    private Mode mode = Mode.NONE;
    @Nullable
    private UUID editing;
    /**
     * Last ClientRestaurantList version this widget has processed; refresh() compares against it.
     */
    private int knownVersion;

    /**
     * Restaurant shown in the collapsed field. A click sets it at once, before the server
     * confirms.
     */
    @Nullable
    private RestaurantKey current;
    @Nullable
    private UUID currentOwner;

    /**
     * Id chosen by a click that the server has not yet confirmed. pendingTicks counts down in
     * tick() and clears it after 20 ticks.
     */
    @Nullable
    private UUID pendingSelect;
    private int pendingTicks;

    /**
     * Reset at the start of each render and set while entries are drawn. It is drawn last, after
     * the panel's offset drawing ends.
     */
    @Nullable
    private Component hoverTooltip;

    public RestaurantKeySelector(Rectangle field, int maxRows, Actions actions) {
        this(field, maxRows, actions, DEFAULT);
    }

    public RestaurantKeySelector(Rectangle field, int maxRows, Actions actions, Palette palette) {
        super(field);
        this.actions = actions;
        this.palette = palette;
        // Enforces a minimum of three rows: 8 stays 8, while 1 becomes 3.
        this.maxRows = Math.max(3, maxRows);
        // Initial placement inside the field. renderEditRow moves and resizes the box onto
        // whichever row is being edited.
        this.editBox = new EditBox(this.font, field.x + 2, field.y + 1, field.width - 4, 14, Component.m_237119_());
        this.editBox.m_94199_(MAX_NAME_LENGTH);
        this.editBox.m_94182_(false);
        this.editBox.m_94202_(palette.text().getRGB());
        this.editBox.m_94190_(false);
        // Captured here so the first render only runs refresh() if the list changed after
        // construction.
        this.knownVersion = ClientRestaurantList.version();
    }

    public void setCurrent(@Nullable RestaurantKey restaurant, @Nullable UUID owner) {
        // While a selection is pending, ignore updates that do not confirm it
        if (this.pendingSelect != null) {
            // Example: after clicking entry B, an update still carrying A is dropped. The first
            // update carrying B clears the pending state and is applied.
            if (restaurant == null || !this.pendingSelect.equals(restaurant.uuid()))
                return;
            this.pendingSelect = null;
        }
        this.current = restaurant;
        this.currentOwner = owner;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Runs first so that scroll has been clamped for the current list before rows are laid
        // out.
        this.refresh();
        this.hoverTooltip = null;

        boolean hovered = this.frame.contains(mouseX, mouseY);
        // Fill color priority: active while expanded, then hover, then plain field.
        guiGraphics.m_280509_(this.frame.x, this.frame.y,
                this.frame.x + this.frame.width, this.frame.y + this.frame.height,
                this.expanded ? this.palette.active().getRGB()
                        : hovered ? this.palette.hover().getRGB() : this.palette.field().getRGB());

        guiGraphics.m_280614_(this.font, this.displayName(),
                this.frame.x + 3, this.frame.y + 3, this.palette.text().getRGB(), false);
        // Three one-pixel-high spans, 5, 3 and 1 pixels wide, each shifted one pixel right and
        // down, form the arrow near the field's right edge.
        int arrowX = this.frame.x + this.frame.width - 8;
        int arrowY = this.frame.y + 5;
        for (int i = 0; i < 3; i++) {
            guiGraphics.m_280509_(arrowX + i, arrowY + i, arrowX + 5 - i, arrowY + i + 1, this.palette.text().getRGB());
        }

        // When collapsed, only a one-pixel line along the field's bottom edge is added.
        if (!this.expanded) {
            guiGraphics.m_280509_(this.frame.x, this.frame.y + this.frame.height - 1,
                    this.frame.x + this.frame.width, this.frame.y + this.frame.height, this.palette.text().getRGB());
            return;
        }

        Rectangle panel = this.panel();
        // Everything up to the matching call after the rows is drawn with an offset of 300 on the
        // third axis, so the panel stays in front of the content it overlaps.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(0.0F, 0.0F, 300.0F);

        // The background is filled first, then four one-pixel border lines are drawn. Rows are
        // inset by that pixel on each side.
        guiGraphics.m_280509_(panel.x, panel.y, panel.x + panel.width, panel.y + panel.height, this.palette.background().getRGB());
        guiGraphics.m_280509_(panel.x, panel.y, panel.x + panel.width, panel.y + 1, this.palette.text().getRGB());
        guiGraphics.m_280509_(panel.x, panel.y + panel.height - 1, panel.x + panel.width, panel.y + panel.height, this.palette.text().getRGB());
        guiGraphics.m_280509_(panel.x, panel.y, panel.x + 1, panel.y + panel.height, this.palette.text().getRGB());
        guiGraphics.m_280509_(panel.x + panel.width - 1, panel.y, panel.x + panel.width, panel.y + panel.height, this.palette.text().getRGB());

        List<RestaurantListMessage.Entry> entries = ClientRestaurantList.entries();
        // Example: 10 entries and 8 max rows give 11 rows and maxScroll 3. At scroll 3, entries 3
        // to 9 are drawn here and the create row (index 10) is drawn below, which makes 8 rows.
        int last = Math.min(entries.size(), this.scroll + this.visibleRows());
        for (int index = this.scroll; index < last; index++) {
            this.renderEntry(guiGraphics, index, entries.get(index), mouseX, mouseY);
        }

        // The create row always has index entries.size(), one past the last entry.
        int createIndex = entries.size();
        if (createIndex >= this.scroll && createIndex < this.scroll + this.visibleRows()) {
            this.renderCreateRow(guiGraphics, createIndex, mouseX, mouseY);
        }

        guiGraphics.m_280168_().m_85849_();

        // Drawn after the offset drawing ends, using whichever button the last drawn entry found
        // hovered.
        if (this.hoverTooltip != null) {
            guiGraphics.m_280557_(this.font, this.hoverTooltip, mouseX, mouseY);
        }
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        // Only the primary button is handled; other buttons pass through to the host.
        if (button != 0)
            return false;

        if (!this.expanded) {
            if (this.frame.contains(mouseX, mouseY)) {
                this.setExpanded(true);
                return true;
            }
            return false;
        }

        // Any click outside the panel closes it and is consumed. This includes a click on the
        // field itself, because the panel starts below the field.
        if (!this.panel().contains(mouseX, mouseY)) {
            this.setExpanded(false);
            return true;
        }

        List<RestaurantListMessage.Entry> entries = ClientRestaurantList.entries();
        // Only the visible window is tested. rowCount() includes the create row, so it can be hit
        // here.
        for (int index = this.scroll, last = Math.min(this.rowCount(), this.scroll + this.visibleRows()); index < last; index++) {
            Rectangle row = this.rowRect(index);
            if (!row.contains(mouseX, mouseY))
                continue;

            if (index == entries.size()) {
                // Creating is not yet active when the mode is NONE or a rename is in progress, so
                // this click starts a creation and drops the rename. Once creating, clicks on the
                // row's text area do nothing.
                if (this.mode != Mode.EDIT || this.editing != null) {
                    this.startCreate();
                } else if (pencilRect(row).contains(mouseX, mouseY)) {
                    this.commit();
                } else if (crossRect(row).contains(mouseX, mouseY)) {
                    this.cancelEditing();
                }
                return true;
            }

            RestaurantListMessage.Entry entry = entries.get(index);
            // On the row being renamed, the pencil confirms and the cross cancels; other clicks on
            // that row are swallowed.
            if (this.mode == Mode.EDIT && entry.uuid().equals(this.editing)) {
                if (pencilRect(row).contains(mouseX, mouseY)) {
                    this.commit();
                } else if (crossRect(row).contains(mouseX, mouseY)) {
                    this.cancelEditing();
                }
                return true;
            }

            if (crossRect(row).contains(mouseX, mouseY)) {
                // Delete is sent at once, with no confirmation step.
                this.actions.onDelete(entry.uuid());
            } else if (pencilRect(row).contains(mouseX, mouseY)) {
                this.startRename(entry);
            } else {
                // The field is updated optimistically. pendingSelect then shields it from older
                // updates for 20 ticks while onSelect notifies the server.
                this.current = new RestaurantKey(entry.uuid(), entry.name());
                this.pendingSelect = entry.uuid();
                this.pendingTicks = 20;
                this.actions.onSelect(entry.uuid());
                this.setExpanded(false);
            }
            return true;
        }

        // Clicks inside the panel that hit no row, such as a border pixel, are still consumed.
        return true;
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!this.expanded || !this.panel().contains(mouseX, mouseY))
            return false;

        // Each event moves exactly one row whatever its size: a positive value scrolls up. The
        // result is clamped to 0..maxScroll().
        this.scroll = Mth.m_14045_(this.scroll + (scrollY > 0 ? -1 : 1), 0, this.maxScroll());
        return true;
    }

    public static Actions defaultActions(@Nullable BlockPos pos) {
        return defaultActions(pos, null);
    }

    /**
     * pos may be null and is passed unchanged in the bind message. afterSelect runs after the
     * message has been sent.
     */
    public static Actions defaultActions(@Nullable BlockPos pos, @Nullable Runnable afterSelect) {
        return new Actions() {
            @Override
            public void onSelect(UUID restaurant) {
                NetworkHandler.sendToServer(new BindRestaurantMessage(pos, restaurant));
                if (afterSelect != null)
                    afterSelect.run();
            }

            @Override
            public void onCreate(String name) {
                // A creation carries no id; a deletion below carries an empty name.
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.CREATE, null, name));
            }

            @Override
            public void onRename(UUID restaurant, String name) {
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.RENAME, restaurant, name));
            }

            @Override
            public void onDelete(UUID restaurant) {
                NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.DELETE, restaurant, ""));
            }
        };
    }

    public void tick() {
        this.editBox.m_94120_();
        // The count only decrements while positive. After 20 ticks without confirmation the
        // pending id is dropped, and setCurrent then accepts any update.
        if (this.pendingTicks > 0 && --this.pendingTicks == 0)
            this.pendingSelect = null;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While editing, every key is consumed, including those the edit box ignores, so the host
        // never sees them.
        if (this.mode != Mode.NONE) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                this.commit();
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.cancelEditing();
            } else {
                this.editBox.m_7933_(keyCode, scanCode, modifiers);
            }
            return true;
        }

        // When the panel is open but not editing, Escape closes the panel instead of reaching the
        // host.
        if (this.expanded && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.setExpanded(false);
            return true;
        }
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (this.mode == Mode.NONE)
            return false;

        return this.editBox.m_5534_(codePoint, modifiers);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // The panel area counts only while expanded; otherwise just the field does.
        return this.frame.contains(mouseX, mouseY) || this.expanded && this.panel().contains(mouseX, mouseY);
    }

    private void refresh() {
        // Does work only once per version change. Example: at scroll 3, a list that shrinks to 5
        // entries gives 6 rows, all visible, so maxScroll is 0 and scroll becomes 0.
        int version = ClientRestaurantList.version();
        if (version == this.knownVersion)
            return;
        this.knownVersion = version;
        this.scroll = Mth.m_14045_(this.scroll, 0, this.maxScroll());

        // An id returned here is passed straight to onSelect. Neither current nor pendingSelect is
        // touched.
        UUID created = ClientRestaurantList.takeCreated();
        if (created != null) {
            this.actions.onSelect(created);
        }
    }

    private Component displayName() {
        // Checks run in order: no key, then a name from the client list, then the key's stored
        // name, then the deleted label.
        if (this.current == null || this.current.isEmpty())
            return Component.m_237115_("gui.maid_restaurant.restaurant.none");

        String name = ClientRestaurantList.nameOf(this.current.uuid());
        if (name != null)
            return Component.m_237113_(name);

        // The stored name is used only when the id is not marked removed and the owner is unknown
        // or someone else. A missing id owned by the local player shows as deleted.
        if (!ClientRestaurantList.isRemoved(this.current.uuid()) && (this.currentOwner == null || !ClientUtil.isLocalPlayer(this.currentOwner)))
            return Component.m_237113_(this.current.name());

        return Component.m_237115_("gui.maid_restaurant.restaurant.deleted");
    }

    private void renderEntry(GuiGraphics guiGraphics, int index, RestaurantListMessage.Entry entry, int mouseX, int mouseY) {
        Rectangle row = this.rowRect(index);

        if (this.mode == Mode.EDIT && entry.uuid().equals(this.editing)) {
            this.renderEditRow(guiGraphics, row, mouseX, mouseY);
            return;
        }

        // The bound entry keeps the active color even when hovered.
        boolean bound = this.current != null && entry.uuid().equals(this.current.uuid());
        if (bound) {
            guiGraphics.m_280509_(row.x, row.y, row.x + row.width, row.y + row.height, this.palette.active().getRGB());
        } else if (row.contains(mouseX, mouseY)) {
            guiGraphics.m_280509_(row.x, row.y, row.x + row.width, row.y + row.height, this.palette.hover().getRGB());
        }

        Rectangle pencil = pencilRect(row);
        Rectangle cross = crossRect(row);

        int textX = row.x + 6;
        // The name is drawn between this call and its paired call. The region ends two pixels
        // before the pencil button, so long names stop short of the buttons.
        guiGraphics.m_280588_(textX, row.y, pencil.x - 2, row.y + ROW_HEIGHT);
        guiGraphics.m_280056_(this.font, entry.name(), textX, row.y + 4, this.palette.text().getRGB(), false);
        guiGraphics.m_280618_();

        if (pencil.contains(mouseX, mouseY)) {
            guiGraphics.m_280509_(pencil.x, pencil.y, pencil.x + pencil.width, pencil.y + pencil.height, this.palette.hover().getRGB());
        }
        PENCIL.render(guiGraphics, pencil.x + 2, pencil.y + 2);
        this.drawGlyph(guiGraphics, cross, DELETE, 1, 5, mouseX, mouseY);

        // Only one tooltip is set per entry; pencil takes precedence, though the two buttons do
        // not overlap.
        if (pencil.contains(mouseX, mouseY)) {
            this.hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.rename");
        } else if (cross.contains(mouseX, mouseY)) {
            this.hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.delete");
        }
    }

    private void renderEditRow(GuiGraphics guiGraphics, Rectangle row, int mouseX, int mouseY) {
        guiGraphics.m_280509_(row.x, row.y, row.x + row.width, row.y + row.height, this.palette.active().getRGB());

        // The edit box is repositioned every frame onto the row being edited. Example: a 90-wide
        // field gives an 88-wide row, so the box is 88-32-8=48 wide and ends 2 pixels before the
        // pencil.
        this.editBox.m_252865_(row.x + 6);
        this.editBox.m_253211_(row.y + 4);
        this.editBox.m_93674_(row.width - 2 * BUTTON_WIDTH - 8);
        this.editBox.m_88315_(guiGraphics, mouseX, mouseY, 0.0F);

        Rectangle pencil = pencilRect(row);
        if (pencil.contains(mouseX, mouseY)) {
            guiGraphics.m_280509_(pencil.x, pencil.y, pencil.x + pencil.width, pencil.y + pencil.height, this.palette.hover().getRGB());
        }
        PENCIL.render(guiGraphics, pencil.x + 2, pencil.y + 2);
        this.drawGlyph(guiGraphics, crossRect(row), DELETE, 1, 5, mouseX, mouseY);
    }

    private void renderCreateRow(GuiGraphics guiGraphics, int index, int mouseX, int mouseY) {
        Rectangle row = this.rowRect(index);
        // While creating, the create row is replaced by the edit row; its pencil confirms and its
        // cross cancels.
        if (this.mode == Mode.EDIT && this.editing == null) {
            this.renderEditRow(guiGraphics, row, mouseX, mouseY);
            return;
        }

        Component label = Component.m_237115_("gui.maid_restaurant.restaurant.new");
        boolean hovered = row.contains(mouseX, mouseY);
        if (hovered) {
            guiGraphics.m_280509_(row.x, row.y, row.x + row.width, row.y + row.height, this.palette.hover().getRGB());
        }
        // The label is centered using its measured width. It is drawn in the muted color unless
        // the row is hovered.
        guiGraphics.m_280614_(this.font, label, row.x + (row.width - this.font.m_92852_(label)) / 2, row.y + 4,
                hovered ? this.palette.text().getRGB() : this.palette.muted().getRGB(), false);
    }

    private void drawGlyph(GuiGraphics guiGraphics, Rectangle button, String glyph, int xOffset, int yOffset, int mouseX, int mouseY) {
        boolean hovered = button.contains(mouseX, mouseY);
        if (hovered) {
            guiGraphics.m_280509_(button.x, button.y, button.x + button.width, button.y + button.height, this.palette.hover().getRGB());
        }
        // The glyph is centered horizontally and then nudged by xOffset; yOffset places it down
        // from the button's top edge. The callers pass 1 and 5.
        guiGraphics.m_280056_(this.font, glyph,
                button.x + (button.width - this.font.m_92895_(glyph)) / 2 + xOffset, button.y + yOffset,
                hovered ? this.palette.text().getRGB() : this.palette.muted().getRGB(), false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Opening always shows the list from the top. Closing discards any edit in progress
        // without committing it.
        if (expanded) {
            this.scroll = 0;
        } else {
            this.cancelEditing();
        }
    }

    private void startCreate() {
        this.mode = Mode.EDIT;
        // A null editing id is what marks the edit as a creation.
        this.editing = null;
        this.editBox.m_94144_("");
        this.editBox.m_93692_(true);
    }

    private void startRename(RestaurantListMessage.Entry entry) {
        this.mode = Mode.EDIT;
        this.editing = entry.uuid();
        this.editBox.m_94144_(entry.name());
        this.editBox.m_93692_(true);
    }

    private void commit() {
        UUID target = this.editing;
        // The target and the trimmed text must be read before finishEditing clears both.
        String name = this.editBox.m_94155_().trim();
        this.finishEditing();

        // A blank creation falls back to defaultName(). A blank rename is silently dropped.
        if (target == null) {
            this.actions.onCreate(name.isEmpty() ? this.defaultName() : name);
        } else if (!name.isEmpty()) {
            this.actions.onRename(target, name);
        }
    }

    private void cancelEditing() {
        // Does nothing when no edit is active, so it is safe to call from setExpanded on every
        // close.
        if (this.mode != Mode.NONE)
            this.finishEditing();
    }

    private void finishEditing() {
        this.mode = Mode.NONE;
        this.editing = null;
        this.editBox.m_94144_("");
        this.editBox.m_93692_(false);
    }

    private String defaultName() {
        List<RestaurantListMessage.Entry> entries = ClientRestaurantList.entries();
        // Tries numbers 1 to n+1 for n entries, and returns the first formatted name not already
        // used exactly. Example: with names for 1 and 3 taken, the result is the name for 2.
        for (int i = 1; i <= entries.size() + 1; i++) {
            String candidate = Component.m_237110_("gui.maid_restaurant.restaurant.default_name", i).getString();
            boolean used = false;
            for (RestaurantListMessage.Entry entry : entries) {
                if (entry.name().equals(candidate)) {
                    used = true;
                    break;
                }
            }
            if (!used)
                return candidate;
        }
        // Reached only if every candidate string matched an existing name.
        return "";
    }

    private int rowCount() {
        // The extra row is the create row, so there is always at least one row.
        return ClientRestaurantList.entries().size() + 1;
    }

    private int visibleRows() {
        return Math.min(this.rowCount(), this.maxRows);
    }

    private int maxScroll() {
        // Never negative. The value is 0 whenever all rows fit within maxRows.
        return Math.max(0, this.rowCount() - this.visibleRows());
    }

    private Rectangle panel() {
        // Two extra pixels hold the top and bottom borders. Example: 3 entries make 4 rows, so
        // 4*16+2 = 66 pixels, placed directly under the field.
        int height = this.visibleRows() * ROW_HEIGHT + 2;
        return new Rectangle(this.frame.x, this.frame.y + this.frame.height, this.frame.width, height);
    }

    private Rectangle rowRect(int index) {
        Rectangle panel = this.panel();
        // Positions are relative to scroll, so rows outside the visible window fall outside the
        // panel. Callers only ask for indices within that window.
        int y = panel.y + 1 + (index - this.scroll) * ROW_HEIGHT;
        return new Rectangle(panel.x + 1, y, panel.width - 2, ROW_HEIGHT);
    }

    private static Rectangle pencilRect(Rectangle row) {
        // The pencil takes the second 16-pixel slot from the right end of the row, and the cross
        // takes the last slot.
        return new Rectangle(row.x + row.width - 2 * BUTTON_WIDTH, row.y, BUTTON_WIDTH, ROW_HEIGHT);
    }

    private static Rectangle crossRect(Rectangle row) {
        return new Rectangle(row.x + row.width - BUTTON_WIDTH, row.y, BUTTON_WIDTH, ROW_HEIGHT);
    }
}
