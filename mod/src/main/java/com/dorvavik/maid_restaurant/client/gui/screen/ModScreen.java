/*
 * Base for client-only screens in which the inventory key closes the screen unless an EditBox has
 * focus, so typing the same key into a text field is not swallowed.
 */
package com.dorvavik.maid_restaurant.client.gui.screen;

import com.dorvavik.maid_restaurant.utils.ClientUtil;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class ModScreen extends Screen {
    protected ModScreen(Component title) {
        super(title);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The inventory key closes the screen unless a text field has focus
        if (!isEditingText() && ClientUtil.isInventoryKey(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * True only when the element returned by m_7222_ is an EditBox.
     */
    protected boolean isEditingText() {
        return m_7222_() instanceof EditBox;
    }
}
