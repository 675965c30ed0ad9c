package ir.ixsanex.model.output.transactions

import com.squareup.moshi.Json

/**
 * Reply of wallet/transactions: one page of one kind of transaction.
 */
data class TransactionsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
