package com.weldeza.stepcount.mine.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** The extra settings of a VIP goods (VipRepo.parseGoodsExtra fills them in this order). */
@Keep
data class GoodsExtra(
    val payMode: String,
    val bindGoodsId: String,
    val isHidden: String,
    val everyPrice: String?,
    val tag: String?,
    val underLine: String?,
    val leaderPointRate: String,
    val developerPointAmount: String,
    val developerPointRate: String,
    val shareholderPointAmount: String,
    val shareholderPointRate: String,
    val sellerPointAmount: String,
    val sellerPointRate: String,
    val rankingPointRate: String,
    val rankingPointAmount: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (value in listOf(payMode, bindGoodsId, isHidden, everyPrice, tag, underLine, leaderPointRate,
                developerPointAmount, developerPointRate, shareholderPointAmount, shareholderPointRate,
                sellerPointAmount, sellerPointRate, rankingPointRate, rankingPointAmount)) dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodsExtra> {
            override fun createFromParcel(p: Parcel) = GoodsExtra(p.readString()!!, p.readString()!!, p.readString()!!,
                p.readString(), p.readString(), p.readString(), p.readString()!!, p.readString()!!, p.readString()!!,
                p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<GoodsExtra>(size)
        }
    }
}
