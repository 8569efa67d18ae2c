/*
 * Plain holder for a message, a data string and an integer code.
 */
package crypto;

public class ConfigRecord {
    public String msg;

    public String data;

    public int code;
}
