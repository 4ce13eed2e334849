/*
 * Checks that both function interfaces run their lambdas through call syntax.
 */
package app.functions

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FunctionsTest {
    @Test
    fun lambdasAreCalledAsFunctions() {
        // Weighting by powers of ten makes 1, 2, 3 give 123 only if the arguments arrive in order.
        val tri = TriFunction<Int, Int, Int, Int> { a, b, c -> a * 100 + b * 10 + c }
        assertEquals(123, tri(1, 2, 3))
        val six = SixArgFunction<String, String, String, String, String, String, String> { a, b, c, d, e, f -> a + b + c + d + e + f }
        assertEquals("abcdef", six("a", "b", "c", "d", "e", "f"))
    }
}
