/*
 * Holds a list of ProductModel that is written to a Parcel by hand: writeToParcel writes a marker
 * and then the elements, and CREATOR reads them back in the same order.
 */
package ir.ixsanex.model.output.product

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class ProductModelList : ArrayList<ProductModel>(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These overrides pass straight through to ArrayList.
     */
    public override fun contains(element: ProductModel): Boolean = super.contains(element)

    public override val size: Int get() = super.size

    public override fun indexOf(element: ProductModel): Int = super.indexOf(element)

    public override fun lastIndexOf(element: ProductModel): Int = super.lastIndexOf(element)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker is written, followed by the elements
        parcel.writeInt(1)
        parcel.writeList(this)
    }

    override fun remove(element: ProductModel): Boolean = super.remove(element)

    override fun removeAt(index: Int): ProductModel = super.removeAt(index)

    companion object CREATOR : Parcelable.Creator<ProductModelList> {
        override fun createFromParcel(parcel: Parcel): ProductModelList? {
            // The elements written by writeToParcel are read back into a new list. A
            // 0 marker yields null.
            if (parcel.readInt() == 0) return null
            val list = ProductModelList()
            // The marker must already have been read so that reading starts at the elements; each
            // element is rebuilt with ProductModel's class loader.
            parcel.readList(list, ProductModel::class.java.classLoader)
            return list
        }

        // Returns an array of size nulls for the Parcelable framework.
        override fun newArray(size: Int): Array<ProductModelList?> {
            return arrayOfNulls(size)
        }
    }
}
