package livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

object LiveDataUtils {
    /** A LiveData holding [mapper] applied to each value of [source], while it is observed. */
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, mapper: Function<X, Y>): LiveData<Y> = Transformations.map(source, mapper)
}
