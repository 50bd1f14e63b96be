package unnamed;

/**
 * The "inbox" store, listed as the outbox is.
 */
public final class Inbox {
    public static String[] list() {
        // Records here must hold a file name and then a question, both written with writeUTF.
        return DraftStore.listDrafts("inbox");
    }
}
