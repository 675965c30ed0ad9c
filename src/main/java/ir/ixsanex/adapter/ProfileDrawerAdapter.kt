/*
 * Supplies a two-level expandable menu. Group titles come from listDataHeader, and each group's
 * children are looked up in listDataChild by that title string. Every row is inflated anew on each
 * call, and the convertView argument is ignored. A group's icon is chosen by matching its title
 * against localized string resources, then tinted with the accent color read from Prefs. Ids are
 * plain positions, and hasStableIds reports false.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs

import java.util.ArrayList

class ProfileDrawerAdapter(
    val context: Context,
    private val listDataHeader: ArrayList<String>,
    private val listDataChild: Map<String, Array<String>>
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosititon: Int): String {
        // The lookup goes through the group's title. The !! throws NullPointerException when the
        // map has no entry for that title.
        return listDataChild[listDataHeader[groupPosition]]!![childPosititon]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childText = getChild(groupPosition, childPosition)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied.
        val view = inflater.inflate(R.layout.item_list_group_child_profile_drawer, null)
        val txtListChild = view.findViewById<TextView>(R.id.textViewChild)
        txtListChild.text = childText
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A title missing from the map yields 0 children, so such a group has no rows for getChild
        // to be asked about.
        return if (listDataChild[listDataHeader[groupPosition]] == null) 0 else listDataChild[listDataHeader[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): String {
        return listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val headerTitle = getGroup(groupPosition)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.item_list_group_header_profile_drawer, null)
        val textViewHeadre = view.findViewById<TextView>(R.id.textViewHeadre)
        val imageViewIcon = view.findViewById<ImageView>(R.id.imageViewIcon)
        textViewHeadre.text = headerTitle
        // Titles are compared with localized strings, so the header list must be built from these
        // same resources. A title that matches none of them gives null, and the !! below then
        // throws NullPointerException.
        val image: Int? = when (headerTitle) {
            context.resources.getString(R.string.orderAndBuys) -> {
                R.drawable.ic_redeem_black_24dp
            }
            context.resources.getString(R.string.specialSubscription) -> {
                R.drawable.ic_whatshot_black_24dp
            }
            context.resources.getString(R.string.products) -> {
                R.drawable.ic_local_offer_black_24dp
            }
            context.resources.getString(R.string.article) -> {
                R.drawable.ic_mode_edit_black_24dp
            }
            context.resources.getString(R.string.financial) -> {
                R.drawable.ic_payment_black_24dp
            }
            context.resources.getString(R.string.marketing) -> {
                R.drawable.ic_supervisor_account_black_24dp
            }
            context.resources.getString(R.string.tickets) -> {
                R.drawable.ic_drafts_black_24dp
            }
            else -> {
                null
            }
        }
        imageViewIcon.setImageResource(image!!)
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        imageViewIcon.setColorFilter(Color.parseColor(Prefs.getString(context, "COLOR_ACCENT")))
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports itself selectable, so child clicks reach the list's click listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
