/*
 * Room data access for stored purchases, one row per productId. Replace-or-add is built from a
 * delete followed by a plain insert. getAll returns the rows with the newest purchaseTime first.
 */
package app.search2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** Implemented by [BillingDaoImpl]. */
@Dao
interface BillingDao {
    @Insert
    suspend fun insert(billing: BillingEntity)

    /** Replaces the stored purchase of the same product, or adds it. */
    suspend fun upsert(billing: BillingEntity) {
        // Deleting first stops the plain insert, which has no conflict strategy, from failing on
        // the productId primary key when the product is already stored.
        deleteByProductId(billing.productId)
        insert(billing)
    }

    @Query("DELETE FROM billing")
    suspend fun deleteAll()

    @Query("DELETE FROM billing WHERE productId = :productId")
    suspend fun deleteByProductId(productId: String)

    @Query("SELECT EXISTS(SELECT * FROM billing WHERE productId = :productId)")
    suspend fun exists(productId: String): Boolean

    @Query("SELECT * FROM billing order by purchaseTime DESC")
    suspend fun getAll(): List<BillingEntity>
}
