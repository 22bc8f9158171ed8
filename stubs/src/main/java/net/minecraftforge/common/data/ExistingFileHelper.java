// Stand-in of Forge 1.20.1 ExistingFileHelper: only what the mod and the host call (datagen passes it through).
package net.minecraftforge.common.data;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;

public class ExistingFileHelper {
    public ExistingFileHelper(Collection<Path> existingPacks, Set<String> existingMods, boolean enable, String assetIndex, File assetsDir) {}
}
