package com.dorvavik.maid_restaurant.advancements.rewards;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.config.CommonConfig;

import java.nio.file.Path;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class GivePatchouliBookConfigTriggerTest {
    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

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
