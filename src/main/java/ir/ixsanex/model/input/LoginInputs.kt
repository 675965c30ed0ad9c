/*
 * Pairs the login and pass strings in one immutable value object.
 */
package ir.ixsanex.model.input

data class LoginInputs(
    val login: String,
    val pass: String,
)
