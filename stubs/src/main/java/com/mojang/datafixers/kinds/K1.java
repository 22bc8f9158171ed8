// Stand-in of DataFixerUpper K1: only what the mod and the host call.
package com.mojang.datafixers.kinds;

public interface K1 {}
