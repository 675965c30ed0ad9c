/*
 * Holds uname, mobile and pass as strings; the empty body adds no members.
 */
package ir.ixsanex.model.input

data class RegisterInput(val uname: String, val mobile: String, val pass: String) {
}
