package crypto;

/**
 * An event stored with how many times it happened: the event's json, its count and the time
 * it was first recorded.
 */
public class CountEvent {
    public String json;
    public int count;
    public long time;
}
