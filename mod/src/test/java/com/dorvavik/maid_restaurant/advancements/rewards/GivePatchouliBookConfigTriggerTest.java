/*
 * Checks the guide-book reward on first join. With the config flag on, a joining player holds the
 * mod's guide book in slot 0, and after a restart on the same world a second join still shows just
 * that one book there. With the flag off, the inventory stays empty.
 */
package com.dorvavik.maid_restaurant.advancements.rewards;

import static org.junit.jupiter.api.Assertions.*;

import com.dorvavik.maid_restaurant.HostTest;
import com.dorvavik.maid_restaurant.config.CommonConfig;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class GivePatchouliBookConfigTriggerTest extends HostTest {
    /** The only stack in slot 0, as `inv` prints it. */
    static final String BOOK = "patchouli:guide_book x1 \"Guide Book\" {\"patchouli:book\":\"maid_restaurant:tutorial_book\"}";

    @Test
    void newPlayerGetsTheModsGuideBookOnceWhenTheConfigIsOn() {
        CommonConfig.GIVE_PATCHOULI_BOOK.set(true);
        String first = run("join Alex", "as Alex", "inv");
        assertTrue(first.contains("*0: " + BOOK + "\n  held slot 0"), first);
        host.stop();
        // The restart reuses the same world folder, and the flag is set again because the new host
        // starts fresh.
        host = Host.start(world);
        CommonConfig.GIVE_PATCHOULI_BOOK.set(true);
        String again = run("join Alex", "as Alex", "inv");
        // Slot 0 must still hold a stack of x1, so the rejoin did not add a second book to it.
        assertTrue(again.contains("*0: " + BOOK + "\n  held slot 0"), again);
    }

    @Test
    void noBookWhenTheConfigIsOff() {
        CommonConfig.GIVE_PATCHOULI_BOOK.set(false);
        assertTrue(run("join Bea", "as Bea", "inv").contains("(empty inventory)"));
    }
}
