package unnamed;

/**
 * While active, the header blinks its network icon.
 */
public final class Formatter {
    public boolean active;

    /**
     * The value as it is shown; nothing formats it yet.
     */
    public static String formatValue(String value) {
        // Returns its argument unchanged, null included.
        return value;
    }
}
