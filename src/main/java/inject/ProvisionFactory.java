package inject;

/**
 * Marks a class whose static provide methods hand the application component one binding each, as Dagger's
 * generated factories do.
 */
public interface ProvisionFactory {
}
