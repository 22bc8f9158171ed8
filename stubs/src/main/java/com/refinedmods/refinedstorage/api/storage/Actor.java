// Stand-in of Refined Storage 2 Actor: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.storage;

/** Who moves resources (for change tracking); EMPTY when nobody in particular. */
public interface Actor {
    Actor EMPTY = new Actor() {
        @Override public String toString() { return "Actor.EMPTY"; }
    };
}
