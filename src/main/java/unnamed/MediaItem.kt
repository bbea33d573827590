/*
 * Carries one media file as a Parcelable value: path, saved flag, image-or-video flag, name and a
 * mutable selection flag. writeToParcel and CREATOR must use the same field order, and they store
 * each boolean as the int 1 or 0.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One status or saved file. A status and its saved copy share the file name.
 */
data class MediaItem(
    val path: String,
    val isSaved: Boolean,
    val isImage: Boolean,
    val name: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(if (isSaved) 1 else 0)
        parcel.writeInt(if (isImage) 1 else 0)
        parcel.writeString(name)
        // The selection flag is written too, so an item passed through a Parcel keeps its
        // selection.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            // Fields are read in the order they were written. The non-null constructor types mean
            // both strings were written non-null, which the !! relies on.
            override fun createFromParcel(parcel: Parcel): MediaItem = MediaItem(
                parcel.readString()!!,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readString()!!,
                parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
