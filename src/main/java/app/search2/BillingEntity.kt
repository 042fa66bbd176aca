package app.search2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase kept in `billing`, one row per product.
 */
@Entity(tableName = "billing")
data class BillingEntity(
    @JvmField val purchaseTime: Long,
    @PrimaryKey @JvmField val productId: String,
    @JvmField val purchaseToken: String,
    @JvmField val orderId: String?
)
