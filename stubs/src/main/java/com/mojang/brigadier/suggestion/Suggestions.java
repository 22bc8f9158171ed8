// Stand-in of Brigadier Suggestions: only what the mod calls (the type a suggestion provider returns).
package com.mojang.brigadier.suggestion;

public class Suggestions {}
