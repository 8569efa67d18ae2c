package crypto;

/**
 * One lock change made on the app lock home, reported as JSON when the screen closes: the name,
 * the state ("0" or "1") it had first and the state it has now.
 */
public class LockRecord {
    private String name;
    private String initialState;
    private String currentState;

    public void setName(String name) {
        this.name = name;
    }

    public String getInitialState() {
        return initialState;
    }

    public void setInitialState(String initialState) {
        this.initialState = initialState;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }
}
