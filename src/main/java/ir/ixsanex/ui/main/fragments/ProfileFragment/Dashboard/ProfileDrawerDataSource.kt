/*
 * Builds the profile drawer's expandable list data by pairing each of the first six header strings
 * with its child string array from resources.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.content.Context

import ir.ixsanex.R

import java.util.TreeMap

class ProfileDrawerDataSource {
    /**
     * Function to load list header and text child.
     */
    fun getData(context: Context): Map<String, Array<String>> {
        // A TreeMap orders the headers by string comparison rather than by their position in the
        // resource array, so they come back sorted; two equal header strings would leave only the
        // later child array.
        val _data = TreeMap<String, Array<String>>()

        val orderAndBuys: Array<String>
        val specialSubscription: Array<String>
        val products: Array<String>
        val articles: Array<String>
        val financial: Array<String>
        val tickets: Array<String>

        context.let {
            val headers = it.resources.getStringArray(R.array.profileDrawerListName)
            orderAndBuys = it.resources.getStringArray(R.array.orderAndBuys)
            specialSubscription = it.resources.getStringArray(R.array.specialSubscription)
            products = it.resources.getStringArray(R.array.products)
            articles = it.resources.getStringArray(R.array.article)

            financial = it.resources.getStringArray(R.array.financial)
            tickets = it.resources.getStringArray(R.array.tickets)
            // profileDrawerListName must hold at least six entries, or the indexing throws; any
            // entries after the sixth are ignored.
            _data[headers[0]] = orderAndBuys
            _data[headers[1]] = specialSubscription
            _data[headers[2]] = products
            _data[headers[3]] = articles

            _data[headers[4]] = financial
            _data[headers[5]] = tickets

        }
        return _data

    }
}
