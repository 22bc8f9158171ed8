// Console host (a stand-in that plays the game's part): starts the host on a world folder and reads one player
// action per line from standard input until `quit` or the end of input (see Actions.HELP for the actions).
// `--data <dir>` is the data run instead: the mod's data providers write their JSON into <dir>.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws IOException {
        if (args.length == 2 && args[0].equals("--data")) {
            runData(Path.of(args[1]));
            return;
        }
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        Host host = Host.start(world);
        boolean echo = System.console() == null;   // piped input: show each line so the output reads as a transcript
        host.emit("[host] ready: one action per line, `help` lists them, `quit` saves and stops");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.isStopped() && (line = in.readLine()) != null) {
            if (echo && !line.isBlank()) host.emit("> " + line);
            host.run(line);
        }
        host.stop();
    }

    /** The data run (as Forge's runData): loads the mod, posts GatherDataEvent on the mod buses, runs the providers. */
    static void runData(Path out) throws IOException {
        if (Host.current() != null) Host.current().stop();
        HostHooks.output(System.out::println);
        Bootstrap.bootStrap();
        try {
            ModLoading.load();
            DataGenerator generator = new DataGenerator(out.toAbsolutePath());
            ModLoading.postModBus(new GatherDataEvent(generator, new ExistingFileHelper(List.of(), Set.of(), false, null, null), true, true));
            generator.run();
        } finally {
            HostHooks.resetAll();
        }
        System.out.println("[data] written to " + out.toAbsolutePath());
    }
}
