package device.fingerprint;

/**
 * A string-to-string transform. Each subclass defines the mapping in transform.
 */
public abstract class StringTransform {
    public abstract String transform(String input);
}
