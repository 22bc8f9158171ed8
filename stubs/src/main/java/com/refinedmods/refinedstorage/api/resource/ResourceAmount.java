// Stand-in of Refined Storage 2 ResourceAmount: only what the mod and the host call.
package com.refinedmods.refinedstorage.api.resource;

public record ResourceAmount(ResourceKey resource, long amount) {
}
