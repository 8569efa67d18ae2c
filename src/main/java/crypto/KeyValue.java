/*
 * A plain holder for a string key, label and value; the label is set here but has no getter.
 */
package crypto;

public class KeyValue {
	private String key ;
	private String label;
	private String value;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
