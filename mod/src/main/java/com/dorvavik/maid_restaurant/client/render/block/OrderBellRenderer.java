package com.dorvavik.maid_restaurant.client.render.block;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the order bell, which renders only through this renderer: each frame the model, posed by the bell's shake
 * clip. The texture is a blank placeholder until the bell's art exists.
 */
public class OrderBellRenderer implements BlockEntityRenderer<OrderBellBlockEntity> {
    private static final ResourceLocation TEXTURE = MaidRestaurant.modLoc("textures/block/order_bell.png");

    private final OrderBellModel model;

    public OrderBellRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new OrderBellModel(context.bakeLayer(OrderBellModel.LAYER));
    }

    @Override
    public void render(OrderBellBlockEntity bell, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The clip's clock runs on game time, the same clock animate() starts it with.
        model.setupAnim(bell, bell.getLevel().getGameTime() + partialTick);
        model.renderToBuffer(poseStack, buffers.getBuffer(RenderType.entitySolid(TEXTURE)), packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
