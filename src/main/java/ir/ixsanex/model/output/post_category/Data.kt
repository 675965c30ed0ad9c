/*
 * Holds one top-level category entry with the same fields and Parcel layout as Child. The list and
 * the nullable numbers get a 1 or 0 presence flag, and the strings are written directly. Its
 * children are written and read as Child objects, so each nested subtree follows Child's format
 * and field order.
 */
package ir.ixsanex.model.output.post_category

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Data(
    @Json(name = "childs") val childs: List<Child>? = null,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null
):Parcelable {
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
        childs = if (parcel.readInt() != 0) {
            // The size follows only a nonzero flag, and each of the size entries is then read by
            // Child's parcel constructor.
            val size = parcel.readInt()
            ArrayList<Child>(size).apply {
                repeat(size) {
                    add(Child.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        count = if (parcel.readInt()!=0)parcel.readInt()else null,
        description = parcel.readString(),
        id = if (parcel.readInt()!=0)parcel.readInt()else null,
        name = parcel.readString()
    )

    /**
     * The field order here, childs, count, description, id, name, must match the parcel
     * constructor above, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            childs?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { child ->
                    child.writeToParcel(parcel, 0)
                }
            } ?: writeInt(0)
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

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }
}
