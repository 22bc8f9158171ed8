// Stand-in of Minecraft 1.20.1 RenderBuffers: only what the mod and the host call.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource(); } // bufferSource
}
