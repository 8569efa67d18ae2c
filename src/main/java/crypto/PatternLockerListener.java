package crypto;

/**
 * Events of the pattern grid (com.dorbevia.applock.view.PatternLocker): the same events as the
 * PIN pad's.
 */
public interface PatternLockerListener extends PinLockerListener {
}
