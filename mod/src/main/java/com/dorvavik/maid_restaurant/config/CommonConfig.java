/*
 * Builds the common Forge config spec once, when the class loads, with one option: whether a
 * player joining for the first time gets the tutorial book, true by default.
 */
package com.dorvavik.maid_restaurant.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static ForgeConfigSpec.BooleanValue GIVE_PATCHOULI_BOOK;

    public static void build(ForgeConfigSpec.Builder builder) {
        GIVE_PATCHOULI_BOOK = builder.comment("在玩家第一次加入游戏时是否给予其教程书").define("give_patchouli_book", true);
    }

    static {
        build(BUILDER);
        SPEC = BUILDER.build();
    }
}
