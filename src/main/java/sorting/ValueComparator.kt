/*
 * Orders FragmentHolder objects ascending by their data, which must be an Int.
 */
package sorting

import app.model5.FragmentHolder

class ValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val x = (o1 as FragmentHolder).data as Int
        val d = (o2 as FragmentHolder).data as Int
        return compareValues(x, d)
    }

}
