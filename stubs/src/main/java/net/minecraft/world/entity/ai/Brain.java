// Stand-in of Minecraft 1.20.1 Brain: only what the mod and the host call.
// Memories and behaviours grouped by activity and priority; tick() runs them as vanilla:
// try to start each stopped behaviour of the active activities, then tickOrStop each running one.
// Active activities: the core ones plus the one set (setActiveActivityIfPossible / useDefaultActivity; IDLE by default).
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;

import javax.annotation.Nullable;
import java.util.*;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final TreeMap<Integer, Map<Activity, List<BehaviorControl<? super E>>>> behaviorsByPriority = new TreeMap<>();
    private Set<Activity> coreActivities = new HashSet<>();
    private final Set<Activity> activeActivities = new HashSet<>();
    private Activity defaultActivity = Activity.IDLE;

    public Brain() {}

    // ---- memories ----
    public <U> void setMemory(MemoryModuleType<U> type, @Nullable U value) {
        // Stores a value for any type, while vanilla ignores types not registered with the brain.
        if (value == null || value instanceof Collection<?> c && c.isEmpty()) eraseMemory(type);
        else memories.put(type, value);
    }
    public <U> void m_21879_(MemoryModuleType<U> type, @Nullable U value) { setMemory(type, value); } // setMemory

    /**
     * An unregistered type gives an empty Optional here, while vanilla throws
     * IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return getMemory(type); } // getMemory

    public <U> void eraseMemory(MemoryModuleType<U> type) { memories.remove(type); }
    public void m_21936_(MemoryModuleType<?> type) { eraseMemory(type); } // eraseMemory

    public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.containsKey(type); }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> hasMemoryValue(type);
            case VALUE_ABSENT -> !hasMemoryValue(type);
            // Every type counts as registered here, while vanilla answers true only for the
            // brain's own memories.
            case REGISTERED -> true;
        };
    }

    public Map<MemoryModuleType<?>, Object> getMemories() { return Collections.unmodifiableMap(memories); }

    // ---- activities and behaviours ----
    public void addActivity(Activity activity, int priorityStart, ImmutableList<? extends BehaviorControl<? super E>> tasks) {
        int p = priorityStart;
        for (BehaviorControl<? super E> task : tasks)
            behaviorsByPriority.computeIfAbsent(p++, k -> new HashMap<>()).computeIfAbsent(activity, a -> new ArrayList<>()).add(task);
    }

    public void removeAllBehaviors() { behaviorsByPriority.clear(); }

    public void setCoreActivities(Set<Activity> activities) { coreActivities = new HashSet<>(activities); }

    public void setDefaultActivity(Activity activity) { defaultActivity = activity; }

    public void useDefaultActivity() { setActiveActivity(defaultActivity); }

    private void setActiveActivity(Activity activity) {
        if (activeActivities.contains(activity) && activeActivities.size() == coreActivities.size() + 1) return;
        activeActivities.clear();
        activeActivities.addAll(coreActivities);
        activeActivities.add(activity);
    }

    public List<BehaviorControl<? super E>> getRunningBehaviors() {
        List<BehaviorControl<? super E>> out = new ArrayList<>();
        for (Map<Activity, List<BehaviorControl<? super E>>> m : behaviorsByPriority.values())
            for (List<BehaviorControl<? super E>> l : m.values())
                for (BehaviorControl<? super E> b : l) if (b.getStatus() == Behavior.Status.RUNNING) out.add(b);
        return out;
    }

    // ---- ticking ----
    public void tick(ServerLevel level, E entity) {
        // Only behaviours run, whereas vanilla's tick first drops expired memories and ticks
        // sensors, which this stub lacks.
        startEachNonRunningBehavior(level, entity);
        tickEachRunningBehavior(level, entity);
    }

    private void startEachNonRunningBehavior(ServerLevel level, E entity) {
        if (activeActivities.isEmpty()) useDefaultActivity();
        long time = level.getGameTime();
        for (Map<Activity, List<BehaviorControl<? super E>>> m : behaviorsByPriority.values())
            for (Map.Entry<Activity, List<BehaviorControl<? super E>>> e : m.entrySet())
                if (activeActivities.contains(e.getKey()))
                    for (BehaviorControl<? super E> b : e.getValue())
                        if (b.getStatus() == Behavior.Status.STOPPED) b.tryStart(level, entity, time);
    }

    private void tickEachRunningBehavior(ServerLevel level, E entity) {
        long time = level.getGameTime();
        for (BehaviorControl<? super E> b : getRunningBehaviors()) b.tickOrStop(level, entity, time);
    }

    public void stopAll(ServerLevel level, E entity) {
        long time = level.getGameTime();
        for (BehaviorControl<? super E> b : getRunningBehaviors()) b.doStop(level, entity, time);
    }
}
