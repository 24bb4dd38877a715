// Stand-in for Minecraft's ScoreboardPlayerScore (class_267): one holder's int score for one objective.
package net.minecraft;

public class class_267 {
    private final class_269 scoreboard;
    private final class_266 objective;
    private final String playerName;
    private int score;

    public class_267(class_269 scoreboard, class_266 objective, String playerName) {
        this.scoreboard = scoreboard;
        this.objective = objective;
        this.playerName = playerName;
    }

    public int method_1126() {
        return score;
    }

    public void method_1128(int score) {
        // Stores only; the game's version also reports the change to the scoreboard.
        this.score = score;
    }

    public void method_1124(int amount) {
        this.score += amount;
    }
}
