package crypto;

import java.util.List;

/**
 * A batch of events uploaded in one request.
 */
public class EventList {
    public List<Event> events;
}
