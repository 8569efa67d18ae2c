package crypto;

/**
 * One step of the bitsliced cipher, run over the words of its CipherState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
