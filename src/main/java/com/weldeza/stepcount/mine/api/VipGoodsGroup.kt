/*
 * Groups VIP goods under one equity id and name and parcels the group, with its goods list nested
 * through VipGoods' own parceling.
 */
package com.weldeza.stepcount.mine.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val goods: MutableList<VipGoods>
) : Parcelable {
    // Parcelable members that the parcelize plugin would generate (the build has no Android Gradle plugin)
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeTypedList writes each item through VipGoods.writeToParcel, and createTypedArrayList
        // reads them back with VipGoods.CREATOR.
        dest.writeString(equityId); dest.writeString(equityName); dest.writeTypedList(goods)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipGoodsGroup> {
            // Reads equityId, equityName and then the list, matching the write order; a null id or
            // name throws at the !!.
            override fun createFromParcel(p: Parcel) =
                VipGoodsGroup(p.readString()!!, p.readString()!!, p.createTypedArrayList(VipGoods.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<VipGoodsGroup>(size)
        }
    }
}
