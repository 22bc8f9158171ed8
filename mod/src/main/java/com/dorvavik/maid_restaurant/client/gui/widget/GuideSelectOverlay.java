package com.dorvavik.maid_restaurant.client.gui.widget;

import com.dorvavik.maid_restaurant.core.tree.RecipeNode;
import com.dorvavik.maid_restaurant.item.CookingGuideItem;
import com.dorvavik.maid_restaurant.utils.ClientUtil;
import com.dorvavik.maid_restaurant.utils.RenderUtil;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 菜单编辑时选择烹饪指南的模态浮层：列出玩家背包里记录了配方的烹饪指南，
 * 每格显示该指南的成品；点击一格即关闭浮层并把该指南的配方树交给 onSelect。
 */
@OnlyIn(Dist.CLIENT)
public class GuideSelectOverlay extends UIElement {
    private static final int COLUMNS = 9;
    private static final int ROWS = 4;
    private static final int SLOT_SIZE = 18;
    private static final int PADDING = 7;
    private static final int TITLE_HEIGHT = 12;
    private static final int WIDTH = PADDING * 2 + COLUMNS * SLOT_SIZE;
    private static final int HEIGHT = PADDING * 2 + TITLE_HEIGHT + ROWS * SLOT_SIZE;

    private static final int TEXT_COLOR = 0xFFB29487;
    private static final int BACKGROUND_COLOR = 0xF01E1815;
    private static final int SLOT_COLOR = 0xFF302824;
    private static final int HOVER_COLOR = 0x20FFFFFF;

    /**
     * While true the menu screen draws this on top and sends it the clicks inside its frame; a
     * click outside closes it.
     */
    public boolean active;

    private final Inventory inventory;
    private final Consumer<RecipeNode> onSelect;

    public GuideSelectOverlay(Inventory inventory, Consumer<RecipeNode> onSelect) {
        super(new Rectangle(WIDTH, HEIGHT));
        this.inventory = inventory;
        this.onSelect = onSelect;
        resize();
    }

    /** 按当前 GUI 缩放后的窗口大小重新居中。 */
    public void resize() {
        var window = Minecraft.getInstance().getWindow();
        this.frame.setLocation((window.getGuiScaledWidth() - WIDTH) / 2, (window.getGuiScaledHeight() - HEIGHT) / 2);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        List<ItemStack> guides = guides();
        int hovered = slotAt(mouseX, mouseY);

        // Raised above the screen, whose item icons are drawn at a higher depth than plain fills.
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, 400);
        graphics.fill(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height, BACKGROUND_COLOR);
        // One-pixel border.
        graphics.fill(frame.x, frame.y, frame.x + frame.width, frame.y + 1, TEXT_COLOR);
        graphics.fill(frame.x, frame.y + frame.height - 1, frame.x + frame.width, frame.y + frame.height, TEXT_COLOR);
        graphics.fill(frame.x, frame.y, frame.x + 1, frame.y + frame.height, TEXT_COLOR);
        graphics.fill(frame.x + frame.width - 1, frame.y, frame.x + frame.width, frame.y + frame.height, TEXT_COLOR);

        Component title = Component.translatable(guides.isEmpty() ? "gui.maid_restaurant.no_guide" : "gui.maid_restaurant.select_guide");
        graphics.drawString(this.font, title, frame.x + PADDING, frame.y + PADDING, TEXT_COLOR, false);

        long gameTime = ClientUtil.gameTime();
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            int x = slotX(i);
            int y = slotY(i);
            graphics.fill(x, y, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, SLOT_COLOR);
            if (i >= guides.size()) continue;
            if (i == hovered) graphics.fill(x, y, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, HOVER_COLOR);
            // Each slot shows the dish the guide makes, which is what tells the guides apart.
            Ingredient dish = CookingGuideItem.getRecipeIngredient(guides.get(i));
            if (dish != null) RenderUtil.renderIngredient(graphics, dish, x, y, gameTime, 20);
            else graphics.renderItem(guides.get(i), x, y);
        }

        if (hovered >= 0 && hovered < guides.size()) {
            graphics.renderComponentTooltip(this.font, describe(guides.get(hovered)), mouseX, mouseY);
        }
        graphics.pose().popPose();
    }

    /**
     * Every click inside the frame is consumed. Only a left click on a listed guide picks it.
     */
    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return true;
        List<ItemStack> guides = guides();
        int slot = slotAt(mouseX, mouseY);
        if (slot < 0 || slot >= guides.size()) return true;

        RecipeNode root = RecipeNode.fromNBT(CookingGuideItem.getRecipeRoot(guides.get(slot)));
        // Closed before the callback, so the callback may open it again.
        this.active = false;
        this.onSelect.accept(root);
        return true;
    }

    /**
     * The guides that hold a recipe, in inventory slot order. Re-read on every call, so items
     * picked up or dropped while the overlay is open show at once. Only the first 36 fit.
     */
    private List<ItemStack> guides() {
        List<ItemStack> guides = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize() && guides.size() < COLUMNS * ROWS; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.getItem() instanceof CookingGuideItem && !CookingGuideItem.getRecipeRoot(stack).isEmpty()) {
                guides.add(stack);
            }
        }
        return guides;
    }

    // The dish's name, or the guide's own name when the dish matches no item.
    private static List<Component> describe(ItemStack guide) {
        Ingredient dish = CookingGuideItem.getRecipeIngredient(guide);
        ItemStack[] items = dish == null ? new ItemStack[0] : dish.getItems();
        return List.of(items.length > 0 ? items[0].getHoverName() : guide.getHoverName());
    }

    /** 鼠标所在格的序号（行优先），不在任何格上时为 -1。 */
    private int slotAt(double mouseX, double mouseY) {
        double dx = mouseX - slotX(0);
        double dy = mouseY - slotY(0);
        if (dx < 0 || dy < 0) return -1;
        int column = (int) (dx / SLOT_SIZE);
        int row = (int) (dy / SLOT_SIZE);
        if (column >= COLUMNS || row >= ROWS) return -1;
        return row * COLUMNS + column;
    }

    private int slotX(int index) {
        return frame.x + PADDING + (index % COLUMNS) * SLOT_SIZE;
    }

    private int slotY(int index) {
        return frame.y + PADDING + TITLE_HEIGHT + (index / COLUMNS) * SLOT_SIZE;
    }
}
