package com.dorvavik.maid_restaurant.client.render.block;

import com.dorvavik.maid_restaurant.MaidRestaurant;
import com.dorvavik.maid_restaurant.blockentity.OrderBellBlockEntity;
import com.dorvavik.maid_restaurant.client.animation.OrderBellAnimation;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The order bell's model: one part, {@code bone}, which {@link OrderBellAnimation#SHAKE} rotates. The bell's art is
 * missing, so the part is a plain box filling the block's shape (4 to 12 across, 6 high), pivoting at its base centre.
 */
public class OrderBellModel extends HierarchicalModel<Entity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(MaidRestaurant.modLoc("order_bell"), "main");

    private final ModelPart root;

    public OrderBellModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("bone", CubeListBuilder.create().addBox(-4, 0, -4, 8, 6, 8), PartPose.offset(8, 0, 8));
        return LayerDefinition.create(mesh, 32, 32);
    }

    /**
     * Poses the model for one frame: back to rest, then the shake clip at the bell's elapsed time, if it was rung.
     */
    public void setupAnim(OrderBellBlockEntity bell, float ageInTicks) {
        root.getAllParts().forEach(ModelPart::resetPose);
        animate(bell.shake, OrderBellAnimation.SHAKE, ageInTicks);
    }

    /**
     * Unused: a block has no entity to pose from; see {@link #setupAnim(OrderBellBlockEntity, float)}.
     */
    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public ModelPart root() {
        return root;
    }
}
