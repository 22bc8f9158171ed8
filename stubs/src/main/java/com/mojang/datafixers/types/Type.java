// Stand-in of DataFixerUpper Type: only what the mod and the host call (a data-fixer type; nothing is fixed here).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
