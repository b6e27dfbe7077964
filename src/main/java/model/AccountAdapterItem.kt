/*
 * Carries account and mailing-address lists between Android components as a Parcelable.
 * writeToParcel writes accounts and then mailingInfos, and the Parcel constructor reads them back
 * in that same order, which both sides must keep.
 */
package model

import android.os.Parcel
import android.os.Parcelable

class AccountAdapterItem() : Parcelable {
    @JvmField
    var accounts: ArrayList<AccountData> =
        ArrayList()
    @JvmField
    var mailingInfos: ArrayList<MailingAddress> = ArrayList()

    constructor(`in`: Parcel) : this() {
        // Each list is read with its element class's loader so the parceled elements can be
        // rebuilt.
        accounts = `in`.readArrayList(AccountData::class.java.classLoader) as ArrayList<AccountData>
        mailingInfos = `in`.readArrayList(MailingAddress::class.java.classLoader) as ArrayList<MailingAddress>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(accounts)
        dest.writeList(mailingInfos)
    }

    companion object CREATOR : Parcelable.Creator<AccountAdapterItem> {
        override fun createFromParcel(`in`: Parcel): AccountAdapterItem {
            return AccountAdapterItem(`in`)
        }

        override fun newArray(size: Int): Array<AccountAdapterItem?> {
            return arrayOfNulls(size)
        }
    }
}
