package unnamed;

/**
 * A screen that MainCanvas builds and nothing fills yet.
 */
public final class DraftListScreen extends BaseScreen {
}
