/*
 * Gives a list of DownloadsModelItem entries its own type name, and each override below only
 * forwards to ArrayList.
 */
package ir.ixsanex.model.output.downloads

class DownloadsModel : ArrayList<DownloadsModelItem>() {
    override fun contains(element: DownloadsModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: DownloadsModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DownloadsModelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first item equal by data-class equality, and returns false when none
     * matches.
     */
    override fun remove(element: DownloadsModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): DownloadsModelItem {
        return super.removeAt(index)
    }
}
