// Stand-in of Refined Storage 2 ResourceKey: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.resource;

/** A kind of resource (e.g. an item with its tag), without an amount; equal keys stack. */
public interface ResourceKey {
}
