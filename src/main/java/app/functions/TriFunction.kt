package app.functions

/**
 * Interface for a three argument function
 */
fun interface TriFunction<P1, P2, P3, out R>: Function<R> {
    /**
     * Marked operator so an instance is called like a plain function, f(a, b, c).
     */
    operator fun invoke(first: P1, second: P2, third: P3): R
}
