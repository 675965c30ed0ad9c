package ir.ixsanex.model.output.buy_plan_error_401

/**
 * Error body of a refused plan purchase (subscribe/new answering 401, e.g. too little wallet
 * balance). Read with a plain Moshi by GetResponseErrorBody, so the property names are the JSON
 * keys themselves.
 */
data class Error401BuyPlanModel(
    val code: String? = null,
    val message: String? = null
)
