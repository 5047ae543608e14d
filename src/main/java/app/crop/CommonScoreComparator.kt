/*
 * Orders Common entries by score, highest first, for use with Collections.sort; a null on either
 * side compares as equal.
 */
package app.crop

import com.weldeza.stepcount.home.data.Common
import java.util.Comparator

class CommonScoreComparator : Comparator<Common> {

    override fun compare(o1: Common?, o2: Common?): Int {
        if (o1 == null || o2 == null) {
            return 0
        }
        val diff = (o1.score - o2.score)
        return when {
            diff > 0f -> -1
            diff < 0f -> 1
            else -> 0
        }
    }
}
