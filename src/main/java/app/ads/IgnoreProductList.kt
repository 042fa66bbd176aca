/*
 * A function object that accepts any list and ignores it.
 */
package app.ads

object IgnoreProductList: (List<*>)-> Unit {
    override fun invoke(it: List<*>) {
    }
}
