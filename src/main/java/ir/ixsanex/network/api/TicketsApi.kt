package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.model.output.contacts.ContactModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.ticket_details.TicketDetailsModel
import ir.ixsanex.model.output.tickets.TicketsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Ticket calls of the plugin API; every one carries the user's header map.
 */
interface TicketsApi {

    /**
     * Like PostApi.getPost, the page number goes in the "paged" query string.
     */
    @POST("tickets/search")
    suspend fun getTickets(
        @Query("paged") page: String,
        @Body getTicketsInputs: GetTicketsInputs,
        @HeaderMap header: Map<String, String>
    ): Response<TicketsModel>

    /**
     * The body holds the ticket id under "ticket_id".
     */
    @POST("tickets/details")
    suspend fun ticketDetails(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<TicketDetailsModel>

    @POST("tickets/reply")
    suspend fun replyTicket(
        @Body replyTicketInputs: ReplyTicketInputs,
        @HeaderMap header: Map<String, String>
    ): Response<OkModel>

    @POST("tickets/new")
    suspend fun sendTicket(
        @Body newTicketInputs: NewTicketInputs,
        @HeaderMap header: Map<String, String>
    ): Response<OkModel>

    /**
     * The body holds "uname", "mobile" and "pass".
     */
    @POST("tickets/contacts")
    suspend fun getContacts(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<ContactModel>
}
