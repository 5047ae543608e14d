package app.update.net;

/** One entry of a score list: a name or link and its score. */
public class Match {
    public final String text;
    public final float score;

    public Match(String text, float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public float getScore() {
        return score;
    }
}
