package com.dorvavik.maid_restaurant.advancements.rewards;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.config.CommonConfig;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class GivePatchouliBookConfigTriggerTest extends HostTest {
    int books(String player) {
        return host.player(player).getInventory().countItem(Items.BOOK);
    }

    @Test
    void newPlayerGetsTheBookOnceWhenTheConfigIsOn() {
        CommonConfig.GIVE_PATCHOULI_BOOK.set(true);
        host.run("join Alex");
        assertEquals(1, books("Alex"));
        host.stop();
        host = Host.start(world);
        CommonConfig.GIVE_PATCHOULI_BOOK.set(true);
        host.run("join Alex");
        assertEquals(1, books("Alex"));
    }

    @Test
    void noBookWhenTheConfigIsOff() {
        CommonConfig.GIVE_PATCHOULI_BOOK.set(false);
        host.run("join Bea");
        assertEquals(0, books("Bea"));
    }
}
