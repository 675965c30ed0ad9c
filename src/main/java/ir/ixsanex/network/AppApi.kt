/*
 * Exposes the `mlm-api` Retrofit services as lazily created singletons.
 */
package ir.ixsanex.network

import ir.ixsanex.network.api.CategoryApi
import ir.ixsanex.network.api.PostApi
import ir.ixsanex.network.api.ProfileApi
import ir.ixsanex.network.api.RegisterLoginApi
import ir.ixsanex.network.api.TicketsApi
import ir.ixsanex.network.api.WalletApi

/**
 * Each proxy is created on first access by the default synchronized lazy. All of them resolve
 * relative paths against BASE_URL + "wp-json/mlm-api/v1/".
 */
object AppApi {
    val registerLoginService: RegisterLoginApi by lazy { retrofit.create(RegisterLoginApi::class.java) }

    val profileService: ProfileApi by lazy { retrofit.create(ProfileApi::class.java) }

    val categoryService: CategoryApi by lazy { retrofit.create(CategoryApi::class.java) }

    val postService: PostApi by lazy { retrofit.create(PostApi::class.java) }

    val ticketService: TicketsApi by lazy { retrofit.create(TicketsApi::class.java) }

    val walletService: WalletApi by lazy { retrofit.create(WalletApi::class.java) }
}
