package unnamed;

/**
 * Type of MainCanvas.settingsStore, which nothing sets or reads yet.
 */
public final class TimestampedCipher {
}
