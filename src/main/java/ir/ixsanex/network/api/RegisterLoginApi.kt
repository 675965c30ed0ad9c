package ir.ixsanex.network.api

import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.model.output.login.LoginModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.refresh_token.RefreshTokenModel
import ir.ixsanex.model.output.register.RegisterModel
import ir.ixsanex.model.output.send_code.SendCodeModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Account calls of the plugin API. Only refreshToken sends the user's headers; the others are made
 * before the user holds a token.
 */
interface RegisterLoginApi {

    @POST("user/login")
    suspend fun login(@Body loginInputs: LoginInputs): Response<LoginModel>

    @POST("user/register")
    suspend fun register(@Body registerInput: RegisterInput): Response<RegisterModel>

    /**
     * The body holds the refresh token under "token"; the headers carry the current access token.
     */
    @POST("token/refresh")
    suspend fun refreshToken(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<RefreshTokenModel>

    /**
     * Sends a reset code to the number in the body's "mobile" entry.
     */
    @POST("password/code")
    suspend fun sendCode(@Body params: Map<String, String>): Response<SendCodeModel>

    /**
     * The body holds "mobile", "code" (the one sent by sendCode) and "pass" (the new password).
     */
    @POST("password/reset")
    suspend fun resetPassword(@Body params: Map<String, String>): Response<OkModel>
}
