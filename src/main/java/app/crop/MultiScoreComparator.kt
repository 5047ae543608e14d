/*
 * Orders Multi entries by score, highest first; a positive difference puts o1 earlier, and a null
 * on either side compares as equal.
 */
package app.crop

import com.weldeza.stepcount.home.data.Multi
import java.util.Comparator

class MultiScoreComparator : Comparator<Multi> {

    override fun compare(o1: Multi?, o2: Multi?): Int {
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
