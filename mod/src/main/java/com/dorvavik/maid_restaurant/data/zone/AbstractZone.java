/*
 * Provides the base for block-position zones and a registry that turns any registered zone into a
 * typed compound and back. serialize looks up the zone's exact class to get its id, writes that id
 * under type, then lets the zone add its own content. tryDeserialize reads the id, builds an empty
 * instance from the matching factory, and has that instance read the same compound. Two types are
 * registered: cuboid and pointset.
 */
package com.dorvavik.maid_restaurant.data.zone;

import com.dorvavik.maid_restaurant.api.functional.Instancer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * 区域：一组方块坐标，可遍历。
 * 具体类型通过 {@link #REGISTRY} 以类型 id 写入/读出 NBT；相等按内容比较。
 */
public abstract class AbstractZone implements Iterable<BlockPos> {
    /**
     * Each register call fills both maps. A class must be listed here for serialize to accept it,
     * and its id must be listed for tryDeserialize to rebuild it. Registering an id a second time
     * replaces its factory.
     */
    public static final Registry REGISTRY = new Registry()
            .register("cuboid", CuboidZone.class, CuboidZone::new)
            .register("pointset", PointsetZone.class, PointsetZone::new);

    /** 区域内的方块数。 */
    public abstract int size();

    /** 把内容写进 tag（类型 id 由 REGISTRY 写）。 */
    protected abstract void write(CompoundTag tag);

    /** 从 tag 读回内容；只在 REGISTRY 新建的空实例上调用。 */
    protected abstract void read(CompoundTag tag);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    /**
     * 区域类型表：类型 id -> 空实例工厂。序列化结果为 {type: id, ...内容}。
     */
    public static final class Registry {
        private static final String TAG_TYPE = "type";

        private final Map<String, Instancer<? extends AbstractZone>> factories = new HashMap<>();
        private final Map<Class<? extends AbstractZone>, String> ids = new HashMap<>();

        private Registry() {
        }

        private <T extends AbstractZone> Registry register(String id, Class<T> type, Instancer<T> factory) {
            factories.put(id, factory);
            ids.put(type, id);
            return this;
        }

        public CompoundTag serialize(AbstractZone zone) {
            // The lookup uses getClass, so a subclass of a registered zone type has no id and
            // makes serialize throw.
            String id = ids.get(zone.getClass());
            if (id == null) throw new IllegalArgumentException("Unregistered zone type: " + zone.getClass().getName());
            CompoundTag tag = new CompoundTag();
            tag.putString(TAG_TYPE, id);
            zone.write(tag);
            return tag;
        }

        /** 类型 id 缺失或未注册时返回 null。 */
        @Nullable
        public AbstractZone tryDeserialize(CompoundTag tag) {
            // 8 = 字符串标签
            if (!tag.contains(TAG_TYPE, 8)) return null;
            Instancer<? extends AbstractZone> factory = factories.get(tag.getString(TAG_TYPE));
            if (factory == null) return null;
            // read fills a freshly built instance, so the zone's contents come only from the tag.
            AbstractZone zone = factory.instance();
            zone.read(tag);
            return zone;
        }
    }
}
