// Stand-in of Touhou Little Maid TaskManager: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.TouhouLittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

/** The maid tasks by uid: the idle task plus what each extension adds (init() at common setup). */
public final class TaskManager {
    private static Map<ResourceLocation, IMaidTask> TASK_MAP = new LinkedHashMap<>();
    private static final IMaidTask IDLE_TASK = new TaskIdle();

    private final Map<ResourceLocation, IMaidTask> tasks = new LinkedHashMap<>();

    private TaskManager() {}

    public static void init() {
        TaskManager manager = new TaskManager();
        manager.add(IDLE_TASK);
        for (ILittleMaid extension : TouhouLittleMaid.EXTENSIONS) extension.addMaidTask(manager);
        TASK_MAP = Collections.unmodifiableMap(manager.tasks);
    }

    public void add(IMaidTask task) {
        if (tasks.putIfAbsent(task.getUid(), task) != null) throw new IllegalArgumentException("Duplicate maid task " + task.getUid());
    }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) { return Optional.ofNullable(TASK_MAP.get(uid)); }

    public static IMaidTask getIdleTask() { return IDLE_TASK; }

    public static List<IMaidTask> getTaskIndex() { return List.copyOf(TASK_MAP.values()); }
}
