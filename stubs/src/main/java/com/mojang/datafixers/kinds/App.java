// Stand-in of DataFixerUpper App: only what the mod and the host call.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
