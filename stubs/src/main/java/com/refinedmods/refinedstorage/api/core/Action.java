// Stand-in of Refined Storage 2 Action: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.core;

public enum Action {
    EXECUTE,
    SIMULATE
}
