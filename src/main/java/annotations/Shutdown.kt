package annotations

/**
 * Marks a method that tears a runtime down for good; only tests call it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Shutdown
