package ir.ixsanex.model.input

/**
 * Body of user/profile/save. Every field is sent; avatar and cover are URLs returned by
 * upload/file (or the current ones), state is the province name.
 */
data class SaveProfileInputs(
    val fname: String,
    val lname: String,
    val email: String,
    val mobile: String,
    val bio: String,
    val avatar: String,
    val cover: String,
    val state: String,
    val twitter: String,
    val aparat: String,
    val telegram: String,
    val instagram: String,
    val youtube: String
)
