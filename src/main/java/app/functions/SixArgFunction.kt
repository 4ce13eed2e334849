package app.functions

/**
 * Interface for a six argument function
 */
fun interface SixArgFunction<P1, P2, P3, P4, P5, P6, out R>: Function<R> {
    /**
     * Marked operator so an instance is called directly, f(a, b, c, d, e, f).
     */
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4, fifth: P5, sixth: P6): R
}
