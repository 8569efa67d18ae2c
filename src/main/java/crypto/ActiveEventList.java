package crypto;

import java.util.List;
import java.util.Map;

/**
 * A batch of active events, uploaded together with the device description.
 */
public class ActiveEventList {
    public List<Event> events;
    private Map<String, String> device;

    public void setDevice(Map<String, String> device) {
        this.device = device;
    }
}
