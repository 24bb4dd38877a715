// The start: a stand-in game with one player "Player"; each line typed on standard input is run as that player's
// command, 20 ticks follow, then every message the player received since is printed.
package standin;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        class_3222 player = game.join("Player");
        game.tick(20);
        int printed = printMessages(player, 0);
        System.out.println("Joined as Player. Type commands (e.g. /verdant), one per line.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                game.runCommand(player, line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            game.tick(20);
            printed = printMessages(player, printed);
        }
    }

    /** Prints the messages after the first `from` ones, with Minecraft's § formatting codes removed. */
    private static int printMessages(class_3222 player, int from) {
        List<class_1657.SentMessage> messages = player.sentMessages;
        for (int i = from; i < messages.size(); i++) {
            class_1657.SentMessage message = messages.get(i);
            String text = message.text().getString().replaceAll("§.", "");
            System.out.println((message.overlay() ? "[actionbar] " : "[chat] ") + text);
        }
        return messages.size();
    }
}
