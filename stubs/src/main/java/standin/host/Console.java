// Console host (a stand-in that plays the game's part): starts the host on a world folder and reads one player
// action per line from standard input until `quit` or the end of input (see Actions.HELP for the actions).
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws IOException {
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
}
