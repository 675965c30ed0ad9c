/*
 * Holds one category node with its nested child nodes. It is filled from JSON by the Moshi field
 * names and passed between Android components through a hand-written Parcel format. The list and
 * the nullable numbers are written with a 1 or 0 presence flag before the value, so the parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package ir.ixsanex.model.output.post_category

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Child(
    @Json(name = "childs") val childs: List<Child>? = null,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null
):Parcelable {
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
        childs = if (parcel.readInt() != 0) {
            // A size follows only a nonzero flag, so a list of two children is laid out as 1, 2,
            // then the first child's fields, then the second's.
            val size = parcel.readInt()
            ArrayList<Child>(size).apply {
                repeat(size) {
                    // Nested children recurse through this same constructor, so a subtree is read
                    // depth-first just as writeToParcel wrote it.
                    add(Child.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        count = if (parcel.readInt() != 0) parcel.readInt() else null,
        description = parcel.readString(),
        id = if (parcel.readInt() != 0) parcel.readInt() else null,
        name = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            childs?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { child ->
                    child.writeToParcel(parcel, 0)
                }
            } ?: writeInt(0)
            // A null count writes a lone 0, while a count of 0 writes 1 then 0, which keeps null
            // apart from zero.
            count?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeString(description)
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(name)
        }
    }

    class Creator : Parcelable.Creator<Child> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(source: Parcel): Child {
            return Child(source)
        }

        override fun newArray(size: Int): Array<Child?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Child> = Creator()
    }
}
