package crypto;

/**
 * Posted through EventHub by the junk cleaner after a clean: the text the home's clean ball shows,
 * and whether the home plays its start animation when it is next shown.
 */
public class JunkShowEvent {
    public final String text;
    private final boolean animate;

    public JunkShowEvent(String text, boolean animate) {
        this.text = text;
        this.animate = animate;
    }

    public boolean shouldAnimate() {
        return animate;
    }
}
