// Stand-in of Touhou Little Maid ILittleMaid: only what the mod and the host call.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleManager;

/** An add-on entry (annotated @LittleMaidExtension): registers its maid tasks and baubles. */
public interface ILittleMaid {
    default void bindMaidBauble(BaubleManager manager) {}

    default void addMaidTask(TaskManager manager) {}
}
