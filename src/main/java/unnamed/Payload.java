package unnamed;

/**
 * A photo with its poll: the question, the image bytes, the kind of poll (0 yes/no, 1 answers with
 * votes), the answers and their votes.
 */
public final class Payload {
    public String text;
    public byte[] imageData;
    public int count;
    public String[] answers;
    /**
     * Read with its own count, so its length need not match answers.
     */
    public int[] votes;
}
