package ir.ixsanex.network.api

import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.transactions.TransactionsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Wallet calls of the plugin API; both carry the user's header map.
 */
interface WalletApi {

    /**
     * The body holds "paged" (page number), "count" (page size) and "type" (transaction kind:
     * 1 sale, 2 marketing, 5 checkout, 6 recharge, 7 deficit, 8 buy).
     */
    @POST("wallet/transactions")
    suspend fun getTransactions(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<TransactionsModel>

    @POST("wallet/withdrawal")
    suspend fun withdrawal(
        @Body withdrawalInputs: WithdrawalInputs,
        @HeaderMap header: Map<String, String>
    ): Response<OkModel>
}
