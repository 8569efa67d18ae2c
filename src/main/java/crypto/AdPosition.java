package crypto;

/**
 * Where an ad is shown: a position id (it picks the fill strategy) and its format.
 */
public class AdPosition {
    private final int positionId;
    private final PositionConfig.Type type;

    public AdPosition(int positionId, PositionConfig.Type type) {
        this.positionId = positionId;
        this.type = type;
    }

    public int getPositionId() {
        return positionId;
    }

    public PositionConfig.Type getType() {
        return type;
    }
}
