/*
 * Metadata entry that pairs a string key with raw value bytes and two integer indicators, and can
 * be compared, hashed and sent through a Parcel. equals and hashCode cover all four fields and
 * compare the byte arrays by content. The Parcel form writes the key, the value length, the value
 * bytes, the type indicator and the locale indicator in that order. The Parcel constructor used by
 * CREATOR reads them back in the same order, so writeToParcel and that constructor must change
 * together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Util;

/**
 * Metadata entry with an mdta key.
 */
public final class MdtaMetadataEntry implements Metadata.Entry {

    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR =
            new Parcelable.Creator<MdtaMetadataEntry>() {
                @Override
                public MdtaMetadataEntry createFromParcel(Parcel in) {
                    return new MdtaMetadataEntry(in);
                }

                @Override
                public MdtaMetadataEntry[] newArray(int size) {
                    return new MdtaMetadataEntry[size];
                }
            };


    // The value as specified by the data 'type' indicator.
    public final int typeIndicator;
    // The value as specified by the data 'locale' indicator.
    public final int localeIndicator;
    /**
     * The key to be used for this metadata entry.
     */
    public final String key;
    /**
     * The raw value of this metadata entry.
     */
    public final byte[] value;

    public MdtaMetadataEntry(String key, byte[] value, int typeIndicator, int localeIndicator) {
        this.key = key;
        this.value = value;
        this.typeIndicator = typeIndicator;
        this.localeIndicator = localeIndicator;
    }

    public MdtaMetadataEntry(Parcel in) {
        String readKey = in.readString();
        // equals and hashCode call methods on key directly, so a null key read here would make
        // them throw.
        Util.castNonNull((Object) readKey);
        key = readKey;
        // The length written before the bytes sizes the array, so readByteArray fills an array of
        // exactly the written length.
        value = new byte[in.readInt()];
        in.readByteArray(value);
        typeIndicator = in.readInt();
        localeIndicator = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MdtaMetadataEntry other = (MdtaMetadataEntry) obj;
        return key.equals(other.key)
                && Arrays.equals(value, other.value)
                && typeIndicator == other.typeIndicator
                && localeIndicator == other.localeIndicator;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field with factor 31, over the same fields as equals, so
        // equal entries get equal hashes.
        int result = 17;
        result = 31 * result + key.hashCode();
        result = 31 * result + Arrays.hashCode(value);
        result = 31 * result + typeIndicator;
        result = 31 * result + localeIndicator;
        return result;
    }

    @Override
    public String toString() {
        // Only the key is printed; the value bytes and both indicators are left out.
        return "mdta: key=" + key;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(value.length);
        dest.writeByteArray(value);
        dest.writeInt(typeIndicator);
        dest.writeInt(localeIndicator);
    }
}
