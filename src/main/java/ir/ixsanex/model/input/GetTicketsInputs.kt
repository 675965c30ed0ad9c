/*
 * Wraps a single string count in a value-compared data class.
 */
package ir.ixsanex.model.input

data class GetTicketsInputs(
    val count: String
)
