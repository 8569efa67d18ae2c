package crypto;

/**
 * Plain data holder with public fields; nothing here validates them.
 */
public class ConfigRecord {
    public String key;

    public String text;

    public int level;
}
