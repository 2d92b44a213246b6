/*
 * Draws values from the calling thread's ThreadLocalRandom, fetched on each call rather than
 * stored, so each thread uses its own generator.
 */
package random

import randombase.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSourceBase() {

    override val random: Random
        get() = ThreadLocalRandom.current()

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
