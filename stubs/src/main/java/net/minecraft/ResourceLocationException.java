// Stand-in of Minecraft 1.20.1 ResourceLocationException: only what the mod and the host call.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
