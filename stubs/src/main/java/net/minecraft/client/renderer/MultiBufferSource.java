// Stand-in of Minecraft 1.20.1 MultiBufferSource: only what the mod and the host call. BufferSource records every
// vertex drawn (position after the pose matrix, colour) and the pose of each model part drawn, so the host can print
// the boxes drawn in the world.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    default VertexConsumer m_6299_(RenderType type) { return getBuffer(type); } // getBuffer

    /** One recorded vertex: position as given to the consumer, colour as ARGB. */
    record Vertex(RenderType type, double x, double y, double z, int argb) {
    }

    /** Host: an axis-aligned box covering touching primitives of one colour and render type. */
    record Box(RenderType type, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, int argb) {
        public Box move(double dx, double dy, double dz) {
            return new Box(type, minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz, argb);
        }

        boolean touches(Box o) {
            double e = 1e-4;
            return o.type.equals(type) && o.argb == argb && minX <= o.maxX + e && o.minX <= maxX + e
                    && minY <= o.maxY + e && o.minY <= maxY + e && minZ <= o.maxZ + e && o.minZ <= maxZ + e;
        }

        Box union(Box o) {
            return new Box(type, Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                    Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ), argb);
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "box (%.3f, %.3f, %.3f) to (%.3f, %.3f, %.3f) #%08X %s",
                    minX, minY, minZ, maxX, maxY, maxZ, argb, type);
        }
    }

    /** Host: a model part drawn, by name, with its rotation in radians. */
    record Part(String name, float xRot, float yRot, float zRot) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s rot %.1f,%.1f,%.1f", name, Math.toDegrees(xRot), Math.toDegrees(yRot), Math.toDegrees(zRot));
        }
    }

    class BufferSource implements MultiBufferSource {
        private final List<Vertex> vertices = new ArrayList<>();
        private final List<Part> parts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) { return new Recorder(type); }

        public void endBatch() {}

        /** Host: forget what was drawn (call before firing a render event). */
        public void clear() {
            vertices.clear();
            parts.clear();
        }

        /** Host: the model parts drawn, in drawing order. */
        public List<Part> parts() { return parts; }

        /** Host: the drawn primitives (quads) merged into boxes where they touch and share colour and type. */
        public List<Box> boxes() {
            List<Box> boxes = new ArrayList<>();
            int i = 0;
            while (i < vertices.size()) {
                Vertex first = vertices.get(i);
                int n = Math.min(first.type().verticesPerPrimitive(), vertices.size() - i);
                Box b = new Box(first.type(), first.x(), first.y(), first.z(), first.x(), first.y(), first.z(), first.argb());
                for (int k = 1; k < n; k++) {
                    Vertex v = vertices.get(i + k);
                    b = b.union(new Box(first.type(), v.x(), v.y(), v.z(), v.x(), v.y(), v.z(), first.argb()));
                }
                boxes.add(b);
                i += n;
            }
            boolean merged = true;
            while (merged) {
                merged = false;
                for (int a = 0; a < boxes.size() && !merged; a++) {
                    for (int c = a + 1; c < boxes.size(); c++) {
                        if (boxes.get(a).touches(boxes.get(c))) {
                            boxes.set(a, boxes.get(a).union(boxes.remove(c)));
                            merged = true;
                            break;
                        }
                    }
                }
            }
            return boxes;
        }

        /** Host: what the buffers hand out; ModelPart records the parts it draws here. */
        public final class Recorder implements VertexConsumer {
            private final RenderType type;
            private double x, y, z;
            private int argb = -1;

            Recorder(RenderType type) { this.type = type; }

            public void part(String name, float xRot, float yRot, float zRot) { parts.add(new Part(name, xRot, yRot, zRot)); }

            @Override
            public VertexConsumer vertex(double x, double y, double z) {
                this.x = x;
                this.y = y;
                this.z = z;
                return this;
            }

            @Override
            public VertexConsumer color(int r, int g, int b, int a) {
                argb = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
                return this;
            }

            @Override
            public VertexConsumer uv(float u, float v) { return this; }

            @Override
            public VertexConsumer overlayCoords(int u, int v) { return this; }

            @Override
            public VertexConsumer uv2(int u, int v) { return this; }

            @Override
            public VertexConsumer normal(float x, float y, float z) { return this; }

            @Override
            public void endVertex() {
                vertices.add(new Vertex(type, x, y, z, argb));
                argb = -1;
            }
        }
    }
}
