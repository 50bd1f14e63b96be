package unnamed;

/**
 * A screen that MainCanvas builds and nothing fills yet.
 */
public final class IntroScreen extends BaseScreen {
}
