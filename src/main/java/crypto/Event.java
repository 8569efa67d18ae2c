package crypto;

import java.util.Map;

/**
 * One analytics event as it is stored and uploaded (serialized with Gson).
 */
public class Event {
    private String name;
    private long time;
    private String version;
    private int count;
    private Map<String, String> params;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
