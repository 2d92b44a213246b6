package device.fingerprint;

/**
 * Empty abstract base with no fields or methods of its own.
 */
public abstract class SignalBase {
}
