package unnamed;

/**
 * Whether tagging is on, as the tagging screen left it.
 */
public final class TaggingState {
    /**
     * Static, so it starts false and lasts for the whole run.
     */
    public static boolean enabled;
}
