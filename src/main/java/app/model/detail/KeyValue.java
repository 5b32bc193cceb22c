/*
 * Pairs one string key with one string value; the no-argument constructor leaves both null, the
 * two-argument one sets them.
 */
package app.model.detail;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
