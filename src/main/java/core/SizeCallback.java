package core;

/**
 * Receives the sizes AppScanner measured for one package, in bytes.
 */
public interface SizeCallback {

    void onSizeResult(long codeSize, long dataSize);
}
