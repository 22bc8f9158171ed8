/*
 * Implements a client-side drop-down for choosing, creating, renaming and deleting restaurants,
 * drawn from the shared ClientRestaurantList and reporting every change to the server as a
 * message. Each frame, render first calls refresh, which compares the list's version counter and
 * may auto-select a newly created restaurant, then draws either the collapsed bar or the expanded
 * panel. The click, scroll, drag, key and char handlers change a small set of fields (expanded,
 * editing, editingId, scroll, draggingSlider, current) that the next render reads back. Layout
 * comes from panel(), rowRect() and the button rects, so input and drawing hit-test against the
 * same geometry.
 */
package com.dorvavik.maid_restaurant.client.gui.widget;

import com.dorvavik.maid_restaurant.client.event.ClientRestaurantList;
import com.dorvavik.maid_restaurant.data.restaurant.RestaurantKey;
import com.dorvavik.maid_restaurant.network.NetworkHandler;
import com.dorvavik.maid_restaurant.network.message.BindRestaurantMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantActionMessage;
import com.dorvavik.maid_restaurant.network.message.RestaurantListMessage;
import com.dorvavik.maid_restaurant.utils.ClientUtil;

import java.awt.Rectangle;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Drop-down restaurant picker. Collapsed, it shows the current restaurant.
 * Clicking it expands a panel listing the restaurants, an add-new row and an
 * up arrow.
 */
@OnlyIn(Dist.CLIENT)
public class RestaurantSelector extends UIElement {
    // Collapsed bar.
    private static final ImageData BACKGROUND_IDLE = ImageData.gui("chef_license/dropdown_idle.png", 0, 0, 107, 18, 107, 18);
    // Expanded panel.
    private static final ImageData BACKGROUND_DROP = ImageData.gui("chef_license/dropdown_background.png", 0, 0, 108, 91, 108, 91);
    private static final ImageData ARROW_DOWN = ImageData.gui("chef_license/down.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData ARROW_DOWN_HOVERED = ImageData.gui("chef_license/down_hovered.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData ARROW_UP = ImageData.gui("chef_license/up.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData ARROW_UP_HOVERED = ImageData.gui("chef_license/up_hovered.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData SLIDER = ImageData.gui("chef_license/dropdown_slider.png", 0, 0, 8, 46, 8, 46);
    private static final ImageData SLIDING_BLOCK = ImageData.gui("chef_license/dropdown_slider_sliding_block.png", 0, 0, 4, 10, 4, 10);
    private static final ImageData SLIDING_BLOCK_HOVERED = ImageData.gui("chef_license/dropdown_slider_sliding_block_hovered.png", 0, 0, 4, 10, 4, 10);
    private static final ImageData SLIDING_BLOCK_CLICK = ImageData.gui("chef_license/dropdown_slider_sliding_block_click.png", 0, 0, 4, 10, 4, 10);
    private static final ImageData ADD_NEW = ImageData.gui("chef_license/dropdown_addnew.png", 0, 0, 90, 15, 90, 15);
    private static final ImageData ADD_NEW_HOVERED = ImageData.gui("chef_license/dropdown_addnew_hovered.png", 0, 0, 90, 15, 90, 15);
    private static final ImageData LINE_SELECTED = ImageData.gui("chef_license/dropdown_selected.png", 0, 0, 90, 16, 90, 16);
    private static final ImageData LINE_HOVERED = ImageData.gui("chef_license/dropdown_hovered.png", 0, 0, 90, 16, 90, 16);
    // Row edit controls: edit icon opens a name box, delete icon is "no", both right-aligned.
    private static final ImageData RENAME = ImageData.gui("chef_license/rename.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData RENAME_HOVERED = ImageData.gui("chef_license/rename_hovered.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData YES = ImageData.gui("chef_license/yes.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData YES_HOVERED = ImageData.gui("chef_license/yes_hovered.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData NO = ImageData.gui("chef_license/no.png", 0, 0, 16, 16, 16, 16);
    private static final ImageData NO_HOVERED = ImageData.gui("chef_license/no_hovered.png", 0, 0, 16, 16, 16, 16);

    /**
     * Shared by the collapsed label, list rows and the edit box text.
     */
    private static final int TEXT_COLOR = 0xFFCBD7FF;
    private static final int MAX_NAME_LENGTH = 30;
    /**
     * Rows sit at a pitch of ROW_HEIGHT + ROW_GAP = 18 pixels, which rowRect relies on.
     */
    private static final int ROW_HEIGHT = 15;
    private static final int ROW_GAP = 3;
    // Inset of the rows inside the panel.
    private static final int PADDING = 2;
    /**
     * Number of list rows visible at once; row slot 0 above them is reserved for the current
     * restaurant's name.
     */
    private static final int SCROLL_ROWS = 3;
    private static final int ROW_WIDTH = 90;

    /**
     * Offset from the panel top: row 3 ends at 2 + 3 * 18 + 15 = 71, so the add-new row at 74 sits
     * just below it.
     */
    private static final int ADD_NEW_Y = 74;
    /**
     * Half of this is kept free at each end of the slider track, so the block never touches the
     * track's ends.
     */
    private static final int SLIDER_HEIGHT_REDUCTION = 6;
    /**
     * With these values, leftButtonRect starts at row.x + 62 and rightButtonRect at row.x + 74,
     * giving two adjacent 12-pixel squares inside a 90-wide row.
     */
    private static final int BUTTON_SIZE = 12;
    private static final int BUTTON_OFFSET_X = -4;
    private static final int BUTTON_OFFSET_Y = -1;

    /**
     * One box is shared by the add-new row and rename rows; renderEditRow moves it onto whichever
     * row is being edited.
     */
    private final EditBox editBox;
    private final IconButton addNewButton;
    private final IconButton upButton;
    private final IconButton downButton;

    /**
     * Last ClientRestaurantList version this selector has handled; refresh acts only when the live
     * version differs.
     */
    private int knownVersion;
    private boolean expanded;
    /**
     * While true, clicks in the panel and every key press are routed to the edit row.
     */
    private boolean editing;
    /**
     * Null while editing means the add-new row is being edited; otherwise it is the uuid of the
     * entry being renamed.
     */
    @Nullable
    private UUID editingId;
    /**
     * Index of the entry shown in list row 1; row r shows entry scroll + r - 1, and the value
     * should stay between 0 and maxScroll().
     */
    private int scroll;
    /**
     * Set when the slider track is clicked and cleared on left-button release; while set, drags
     * move the scroll and the block uses the click image.
     */
    private boolean draggingSlider;
    @Nullable
    private RestaurantKey current;
    /**
     * Only read by displayName, to decide how to label a restaurant that is missing from the list.
     */
    @Nullable
    private UUID currentOwner;
    /**
     * Rebuilt every frame: cleared at the start of render, set by whichever helper finds the mouse
     * over a control, and drawn last.
     */
    @Nullable
    private Component hoverTooltip;
    public RestaurantSelector(Rectangle frame) {
        super(frame);
        // The initial position is provisional; renderEditRow sets x, y and width again before each
        // draw.
        this.editBox = new EditBox(Minecraft.m_91087_().f_91062_,
                frame.x + PADDING, frame.y + 1, frame.width - PADDING * 2, 14, Component.m_237119_());
        this.editBox.m_94199_(MAX_NAME_LENGTH);
        this.editBox.m_94182_(false);
        this.editBox.m_94202_(TEXT_COLOR);
        this.editBox.m_94190_(false);

        this.addNewButton = new IconButton(addNewRect(), ADD_NEW, ADD_NEW_HOVERED,
                Component.m_237115_("gui.maid_restaurant.restaurant.create"), this::addNew);
        // The 16x16 rect starts at the origin; render moves both arrow buttons into place each
        // expanded frame, so clicks hit-test against the position from the last render.
        this.upButton = new IconButton(new Rectangle(16, 16), ARROW_UP, ARROW_UP_HOVERED, Component.m_237119_(),
                () -> scroll = Mth.m_14045_(scroll - 1, 0, maxScroll()));
        this.downButton = new IconButton(new Rectangle(16, 16), ARROW_DOWN, ARROW_DOWN_HOVERED, Component.m_237119_(),
                () -> scroll = Mth.m_14045_(scroll + 1, 0, maxScroll()));
        // Starting from the current version means refresh reacts only to changes made after the
        // selector is built.
        this.knownVersion = ClientRestaurantList.version();
    }

    /** Updates the restaurant currently shown by the collapsed selector bar. */
    public void setCurrent(@Nullable RestaurantKey restaurant, @Nullable UUID owner) {
        // The owner is not checked here; displayName uses it only when the restaurant cannot be
        // found in the list.
        this.current = restaurant;
        this.currentOwner = owner;
    }

    /**
     * In collapsed mode only the bar, label and a hovered arrow are drawn; in expanded mode the
     * panel, slider, rows and add row are layered in order, and the tooltip comes last so it draws
     * over all of them.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        // Runs before any drawing so a list change, such as a fresh creation that collapses the
        // panel, is applied in this same frame.
        refresh();
        hoverTooltip = null;
        Font font = Minecraft.m_91087_().f_91062_;

        if (!expanded) {
            BACKGROUND_IDLE.render(graphics, frame.x, frame.y);
            // The label width is frame.width - 18, leaving room for the arrow drawn at frame.x +
            // ROW_WIDTH.
            drawClippedText(graphics, font, displayName(), frame.x + PADDING + 2, frame.y + 5, frame.width - 18);
            if (frame.contains(mouseX, mouseY)) {
                ARROW_DOWN_HOVERED.render(graphics, frame.x + ROW_WIDTH, frame.y + 1);
            }
            return;
        }

        Rectangle panel = panel();
        Rectangle slider = sliderTrack();
        BACKGROUND_DROP.render(graphics, panel.x, panel.y);
        SLIDER.render(graphics, slider.x, slider.y);
        // Arrow positions are set here rather than in the constructor, so they follow the frame;
        // onMouseClicked uses these positions.
        upButton.frame.setLocation(frame.x + ROW_WIDTH, frame.y + 19);
        downButton.frame.setLocation(frame.x + ROW_WIDTH, frame.y + 73);
        upButton.render(graphics, mouseX, mouseY);
        downButton.render(graphics, mouseX, mouseY);
        if (frame.contains(mouseX, mouseY)) {
            ARROW_UP_HOVERED.render(graphics, frame.x + ROW_WIDTH, frame.y);
        }
        renderSliderHandle(graphics, slider, mouseX, mouseY);
        renderSelected(graphics, font);
        renderEntries(graphics, font, mouseX, mouseY);
        renderAddRow(graphics, mouseX, mouseY);
        // Only the last control that set hoverTooltip during this frame is shown.
        if (hoverTooltip != null) {
            graphics.m_280557_(font, hoverTooltip, mouseX, mouseY);
        }
    }

    /**
     * Checks run in a fixed order: outside the panel, edit mode, the bar, list rows, arrows,
     * slider track, and finally add-new. An earlier match wins, and every left click inside the
     * expanded panel is consumed.
     */
    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        if (!expanded) {
            // Collapsed: only clicking the bar toggles the panel. Selection happens
            // by picking a row while expanded, never from the collapsed bar.
            if (frame.contains(mouseX, mouseY)) {
                setExpanded(true);
                return true;
            }
            return false;
        }
        // Collapsing via setExpanded also cancels any edit in progress, so clicking away discards
        // unsaved text.
        if (!panel().contains(mouseX, mouseY)) {
            setExpanded(false);
            return true;
        }
        // While editing, the edit row owns the row area: its yes/no buttons always
        // work, and any other click is swallowed (so it can't delete or select a
        // different row) until the edit is confirmed or cancelled.
        if (editing) {
            Rectangle editRow = editRowRect();
            // editRowRect returns null when the renamed entry has been scrolled out of view; the
            // click is then swallowed until it is visible again or the panel is closed.
            if (editRow != null) {
                if (leftButtonRect(editRow).contains(mouseX, mouseY)) {
                    commit();
                    return true;
                }
                if (rightButtonRect(editRow).contains(mouseX, mouseY)) {
                    cancelEditing();
                    return true;
                }
            }
            return true;
        }
        // Clicking the collapsed-style bar area collapses without changing selection.
        if (frame.contains(mouseX, mouseY)) {
            setExpanded(false);
            return true;
        }
        // The bar check above runs first, so a click on the bar area collapses the panel instead
        // of reaching row slot 0.
        List<RestaurantListMessage.Entry> entries = listEntries();
        for (int row = 1; row <= SCROLL_ROWS; row++) {
            if (rowRect(row).contains(mouseX, mouseY)) {
                // For example, with scroll = 2 a click on row 1 targets entry 2; a click on an
                // empty row past the end of the list is still consumed.
                int index = scroll + row - 1;
                if (index < entries.size()) {
                    RestaurantListMessage.Entry entry = entries.get(index);
                    Rectangle rect = rowRect(row);
                    // The right (delete) rect is tested before the left (rename) rect, and a click
                    // anywhere else in the row selects the entry.
                    if (rightButtonRect(rect).contains(mouseX, mouseY)) {
                        delete(entry);
                    } else if (leftButtonRect(rect).contains(mouseX, mouseY)) {
                        startRename(entry);
                    } else {
                        select(entry);
                    }
                }
                return true;
            }
        }
        // Tested after the rows, so where a row and an arrow overlap the row takes the click.
        if (upButton.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (downButton.onMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Clicking the track jumps the scroll to the pointer and starts a drag that onMouseDragged
        // continues.
        if (sliderTrack().contains(mouseX, mouseY)) {
            draggingSlider = true;
            dragSliderTo(mouseY);
            return true;
        }
        // Any other click inside the panel goes to the add-new button.
        addNewButton.onMouseClicked(mouseX, mouseY, button);
        // Returns true even when the add-new button ignores the click, so clicks inside the panel
        // never fall through to the screen.
        return true;
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (expanded && panel().contains(mouseX, mouseY)) {
            // Each wheel event moves one row, up for positive scrollY, with 0 and maxScroll()
            // given as the bounds.
            scroll = Mth.m_14045_(scroll + (scrollY > 0 ? -1 : 1), 0, maxScroll());
            return true;
        }
        return false;
    }

    /**
     * Only left-button drags that began on the slider track move the scroll.
     */
    public boolean onMouseDragged(double mouseX, double mouseY, int button) {
        if (draggingSlider && button == 0) {
            dragSliderTo(mouseY);
            return true;
        }
        return false;
    }

    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        // Returns false for releases that did not end a slider drag, so the caller can handle
        // them.
        if (draggingSlider && button == 0) {
            draggingSlider = false;
            return true;
        }
        return false;
    }

    public void tick() {
        // Forwarded every tick, even when no edit is in progress.
        editBox.m_94120_();
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While editing, every key is consumed so screen shortcuts cannot fire.
        if (editing) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                commit();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                cancelEditing();
                return true;
            }
            // All other keys go to the edit box, but true is returned whatever the box does with
            // them.
            editBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        // When not editing, Escape only closes an open panel; all other keys return false.
        if (expanded && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            setExpanded(false);
            return true;
        }
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (!editing) {
            return false;
        }
        // Typed characters reach the box only in edit mode, so typing elsewhere on the screen
        // never changes its text.
        return editBox.m_5534_(codePoint, modifiers);
    }

    /**
     * The panel area counts only while expanded.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return frame.contains(mouseX, mouseY) || (expanded && panel().contains(mouseX, mouseY));
    }

    private void renderSelected(GuiGraphics graphics, Font font) {
        // Row slot 0 repeats the current restaurant's name at the top of the open panel.
        Rectangle row = rowRect(0);
        drawClippedText(graphics, font, displayName(), row.x + PADDING + 1, row.y + 4, row.width - 8);
    }

    private void renderEntries(GuiGraphics graphics, Font font, int mouseX, int mouseY) {
        List<RestaurantListMessage.Entry> entries = listEntries();
        for (int row = 1; row <= SCROLL_ROWS; row++) {
            int index = scroll + row - 1;
            // Stops at the end of the list, so with one entry rows 2 and 3 stay blank.
            if (index >= entries.size()) {
                break;
            }
            RestaurantListMessage.Entry entry = entries.get(index);
            Rectangle rect = rowRect(row);
            // The row being renamed is drawn as a highlighted input row.
            if (editing && entry.uuid().equals(editingId)) {
                LINE_HOVERED.render(graphics, rect.x, rect.y);
                renderEditRow(graphics, rect, mouseX, mouseY);
                continue;
            }
            if (isCurrent(entry)) {
                LINE_SELECTED.render(graphics, rect.x, rect.y);
            } else if (rect.contains(mouseX, mouseY)) {
                LINE_HOVERED.render(graphics, rect.x, rect.y);
            }
            // A width of rect.width - 38 = 52 pixels ends the name at row.x + 55, before the
            // rename icon at row.x + 62.
            drawClippedText(graphics, font, Component.m_237113_(entry.name()),
                    rect.x + PADDING + 1, rect.y + 4, rect.width - 38);
            Rectangle rename = leftButtonRect(rect);
            Rectangle delete = rightButtonRect(rect);
            (rename.contains(mouseX, mouseY) ? RENAME_HOVERED : RENAME).render(graphics, rename.x, rename.y);
            (delete.contains(mouseX, mouseY) ? NO_HOVERED : NO).render(graphics, delete.x, delete.y);
            // Rename is checked first; the two rects don't overlap, so at most one tooltip is set
            // per row.
            if (rename.contains(mouseX, mouseY)) {
                hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.rename");
            } else if (delete.contains(mouseX, mouseY)) {
                hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.delete");
            }
        }
    }

    private void renderAddRow(GuiGraphics graphics, int mouseX, int mouseY) {
        Rectangle row = addNewRect();
        // An add-new edit replaces the add button with the input row until it is committed or
        // cancelled.
        if (editing && editingId == null) {
            LINE_HOVERED.render(graphics, row.x, row.y);
            renderEditRow(graphics, row, mouseX, mouseY);
            return;
        }
        if (row.contains(mouseX, mouseY)) {
            hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.create");
        }
        addNewButton.render(graphics, mouseX, mouseY);
    }

    /** Draws an edit row: the text box followed by right-aligned yes / no buttons. */
    private void renderEditRow(GuiGraphics graphics, Rectangle row, int mouseX, int mouseY) {
        // Positioned at the same offsets as a row's name text, so the input sits where the label
        // would be.
        editBox.m_252865_(row.x + PADDING + 1);
        editBox.m_253211_(row.y + 4);
        editBox.m_93674_(row.width - 38);
        editBox.m_88315_(graphics, mouseX, mouseY, 0.0F);
        Rectangle yes = leftButtonRect(row);
        Rectangle no = rightButtonRect(row);
        (yes.contains(mouseX, mouseY) ? YES_HOVERED : YES).render(graphics, yes.x, yes.y);
        (no.contains(mouseX, mouseY) ? NO_HOVERED : NO).render(graphics, no.x, no.y);
        if (yes.contains(mouseX, mouseY)) {
            hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.confirm");
        } else if (no.contains(mouseX, mouseY)) {
            hoverTooltip = Component.m_237115_("gui.maid_restaurant.restaurant.cancel");
        }
    }

    /**
     * Draws the sliding block at the position matching the current scroll,
     * inset from both ends of the track.
     */
    private void renderSliderHandle(GuiGraphics graphics, Rectangle slider, int mouseX, int mouseY) {
        // For a 46-pixel track and a 10-pixel block, travel = 46 - 6 - 10 = 30 pixels.
        int travel = slider.height - SLIDER_HEIGHT_REDUCTION - SLIDING_BLOCK.height();
        int max = maxScroll();
        // With nothing to scroll the fraction is 0, avoiding a division by zero and placing the
        // block at the top.
        double fraction = max > 0 ? scroll / (double) max : 0;
        int x = slider.x + (slider.width - SLIDING_BLOCK.width()) / 2;
        // For example, with five entries maxScroll is 2, so scroll = 1 gives fraction 0.5 and the
        // block sits 3 + 15 = 18 pixels below the track top.
        int y = slider.y + SLIDER_HEIGHT_REDUCTION / 2 + (int) Math.round(fraction * travel);
        Rectangle handle = new Rectangle(x, y, SLIDING_BLOCK.width(), SLIDING_BLOCK.height());
        ImageData block = draggingSlider ? SLIDING_BLOCK_CLICK
                : (handle.contains(mouseX, mouseY) ? SLIDING_BLOCK_HOVERED : SLIDING_BLOCK);
        block.render(graphics, x, y);
    }

    /**
     * Inverts the mapping used by renderSliderHandle, so the block's centre follows the pointer.
     */
    private void dragSliderTo(double mouseY) {
        Rectangle slider = sliderTrack();
        int travel = slider.height - SLIDER_HEIGHT_REDUCTION - SLIDING_BLOCK.height();
        int max = maxScroll();
        // A track with no travel or a list that fits in three rows has nothing to scroll, which
        // also avoids dividing by zero.
        if (travel <= 0 || max <= 0) {
            scroll = 0;
            return;
        }
        // Subtracting the 3-pixel inset and half the block height centres the block on the
        // pointer: with travel 30, mouseY = slider.y + 23 gives 15 / 30 = 0.5.
        double fraction = (mouseY - slider.y - SLIDER_HEIGHT_REDUCTION / 2.0 - SLIDING_BLOCK.height() / 2.0) / travel;
        // The fraction is bounded to 0..1, scaled by max and rounded, so 0.5 with max = 2 gives
        // scroll 1.
        scroll = Mth.m_14045_((int) Math.round(Mth.m_14008_(fraction, 0.0, 1.0) * max), 0, max);
    }

    private Rectangle sliderTrack() {
        Rectangle panel = panel();
        // Placed at panel.x + 95, just right of the 90-wide rows, and 33 pixels below the panel
        // top, between the two arrow buttons.
        return new Rectangle(panel.x + ROW_WIDTH + 5, panel.y + 33, SLIDER.width(), SLIDER.height());
    }

    /** Single-line text clipped to the given width. */
    private void drawClippedText(GuiGraphics graphics, Font font, Component text, int x, int y, int width) {
        // The region spans y - 1 to y + 10 around one line of text and is released right after, so
        // later drawing is not confined to it.
        graphics.m_280588_(x, y - 1, x + width, y + 10);
        graphics.m_280614_(font, text, x, y, TEXT_COLOR, false);
        graphics.m_280618_();
    }

    // --- editing ---

    private void addNew() {
        // A null editingId marks the add-new row as the one being edited.
        this.editing = true;
        this.editingId = null;
        this.editBox.m_94144_("");
        this.editBox.m_93692_(true);
    }

    /**
     * The box starts with the current name, so the rename edits it rather than retyping it.
     */
    private void startRename(RestaurantListMessage.Entry entry) {
        this.editing = true;
        this.editingId = entry.uuid();
        this.editBox.m_94144_(entry.name());
        this.editBox.m_93692_(true);
    }

    private void delete(RestaurantListMessage.Entry entry) {
        // No local state changes here; the row stays until the shared list reports the deletion.
        NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.DELETE, entry.uuid(), ""));
    }

    private void commit() {
        String name = editBox.m_94155_().trim();
        // Captured before finishEditing, which clears editingId and the box.
        UUID target = editingId;
        finishEditing();
        // An empty create name falls back to defaultName(); an empty rename sends nothing and just
        // ends the edit.
        if (target == null) {
            NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.CREATE, null,
                    name.isEmpty() ? defaultName() : name));
        } else if (!name.isEmpty()) {
            NetworkHandler.sendToServer(new RestaurantActionMessage(RestaurantActionMessage.Action.RENAME, target, name));
        }
    }

    private void cancelEditing() {
        // Guarded so collapsing when no edit is active leaves the edit box untouched.
        if (editing) {
            finishEditing();
        }
    }

    private void finishEditing() {
        this.editing = false;
        this.editingId = null;
        this.editBox.m_94144_("");
        // Focus is released so the box no longer reacts until an edit starts again.
        this.editBox.m_93692_(false);
    }

    /** Returns the screen rect of the row currently in edit mode, or null. */
    @Nullable
    private Rectangle editRowRect() {
        // The add-new row never scrolls, so it always has a rect.
        if (editingId == null) {
            return addNewRect();
        }
        List<RestaurantListMessage.Entry> entries = listEntries();
        for (int row = 1; row <= SCROLL_ROWS; row++) {
            int index = scroll + row - 1;
            if (index < entries.size() && entries.get(index).uuid().equals(editingId)) {
                return rowRect(row);
            }
        }
        // The renamed entry exists but lies outside the three visible rows.
        return null;
    }

    /** Left control in edit mode (confirm/rename); the right side holds cancel/delete. */
    private static Rectangle leftButtonRect(Rectangle row) {
        // For a row at x = 10, the confirm/rename rect covers x 72 to 84 and sits one pixel higher
        // than the row offset would give.
        return new Rectangle(row.x + row.width - BUTTON_SIZE * 2 + BUTTON_OFFSET_X, row.y + 1 + BUTTON_OFFSET_Y, BUTTON_SIZE, BUTTON_SIZE);
    }

    /** Right control in edit mode (cancel/delete). */
    private static Rectangle rightButtonRect(Rectangle row) {
        // For the same row at x = 10, the cancel/delete rect covers x 84 to 96, directly after the
        // left rect.
        return new Rectangle(row.x + row.width - BUTTON_SIZE + BUTTON_OFFSET_X, row.y + 1 + BUTTON_OFFSET_Y, BUTTON_SIZE, BUTTON_SIZE);
    }

    /** Selects the entry, binds it on the server and collapses the panel. */
    private void select(RestaurantListMessage.Entry entry) {
        // Sets current locally right away so the bar shows the new name without waiting for a
        // server reply.
        this.current = new RestaurantKey(entry.uuid(), entry.name());
        NetworkHandler.sendToServer(new BindRestaurantMessage(null, entry.uuid()));
        setExpanded(false);
    }

    /**
     * Opening always starts from the top of the list; closing cancels any edit so no edit row
     * survives until the panel is reopened.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            this.scroll = 0;
        } else {
            cancelEditing();
        }
    }

    /** Keeps in sync with the server once per list change, auto-selecting a fresh creation. */
    private void refresh() {
        int version = ClientRestaurantList.version();
        if (version == knownVersion) {
            return;
        }
        knownVersion = version;
        // The list may have shrunk, so scroll is bounded again to stay within the new maxScroll().
        scroll = Mth.m_14045_(scroll, 0, maxScroll());
        // Checked only on a version change, so a freshly created restaurant is auto-selected in
        // the first frame after the list updates.
        UUID created = ClientRestaurantList.takeCreated();
        if (created == null) {
            return;
        }
        String name = ClientRestaurantList.nameOf(created);
        // A created id with no name in the list selects nothing.
        if (name != null) {
            current = new RestaurantKey(created, name);
            NetworkHandler.sendToServer(new BindRestaurantMessage(null, created));
            setExpanded(false);
        }
    }

    private Component displayName() {
        // A missing or empty key shows the localized "none" label.
        if (current == null || current.isEmpty()) {
            return Component.m_237115_("gui.maid_restaurant.restaurant.none");
        }
        // The live list name takes precedence, so a rename made anywhere shows without calling
        // setCurrent again.
        String live = ClientRestaurantList.nameOf(current.uuid());
        if (live != null) {
            return Component.m_237113_(live);
        }
        // An id absent from the list counts as deleted when the list marks it removed, or when the
        // local player is the owner.
        if (ClientRestaurantList.isRemoved(current.uuid())
                || (currentOwner != null && ClientUtil.isLocalPlayer(currentOwner))) {
            return Component.m_237115_("gui.maid_restaurant.restaurant.deleted");
        }
        // Otherwise the name stored in the key is shown, for example a restaurant owned by another
        // player.
        return Component.m_237113_(current.name());
    }

    /** Smallest unused numbered default name, or empty if none is free. */
    private String defaultName() {
        List<RestaurantListMessage.Entry> entries = ClientRestaurantList.entries();
        // With n entries, n + 1 numbered candidates are tried; for example, if numbers 1 and 2 are
        // taken by names, candidate 3 is returned.
        for (int i = 1; i <= entries.size() + 1; i++) {
            String candidate = Component.m_237110_("gui.maid_restaurant.restaurant.default_name", i).getString();
            boolean used = false;
            for (RestaurantListMessage.Entry entry : entries) {
                if (entry.name().equals(candidate)) {
                    used = true;
                    break;
                }
            }
            if (!used) {
                return candidate;
            }
        }
        // Reached only if every candidate matches an existing name; commit then sends this empty
        // string as the create name.
        return "";
    }

    private List<RestaurantListMessage.Entry> listEntries() {
        return ClientRestaurantList.entries();
    }

    private boolean isCurrent(RestaurantListMessage.Entry entry) {
        return current != null && !current.isEmpty() && entry.uuid().equals(current.uuid());
    }

    private int maxScroll() {
        // For example, 5 entries give max 2 (first row shows entry 0, 1 or 2), and 3 or fewer
        // entries give 0.
        return Math.max(0, listEntries().size() - SCROLL_ROWS);
    }

    // --- layout ---

    private Rectangle panel() {
        // The panel starts one pixel up and left of the bar and takes the drop background's size.
        return new Rectangle(frame.x - 1, frame.y - 1, BACKGROUND_DROP.width(), BACKGROUND_DROP.height());
    }

    private Rectangle rowRect(int index) {
        Rectangle panel = panel();
        // Row 0 sits at panel.y + 2 and each further row is 18 pixels lower, so rows 1 to 3 start
        // at 20, 38 and 56.
        int y = panel.y + 2 + index * (ROW_HEIGHT + ROW_GAP);
        return new Rectangle(panel.x + PADDING, y, ROW_WIDTH, ROW_HEIGHT);
    }

    private Rectangle addNewRect() {
        Rectangle panel = panel();
        // Fixed offset, independent of the scroll, so the add-new row stays in place while the
        // list scrolls.
        return new Rectangle(panel.x + PADDING, panel.y + ADD_NEW_Y, ROW_WIDTH, ROW_HEIGHT);
    }
}
