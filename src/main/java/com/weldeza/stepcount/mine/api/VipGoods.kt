/*
 * Holds one VIP goods item (ids, name, price strings, day count, trial flag, tags, images,
 * optional extra info) and turns it into an Android Parcel and back, so it can be passed between
 * components. writeToParcel and CREATOR.createFromParcel must handle all fourteen fields in the
 * same order, because the parcel stores only values, not field names.
 */
package com.weldeza.stepcount.mine.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class VipGoods(
    val equityId: String,
    val goodsId: String,
    val goodsName: String,
    val price: String,
    /* 原价 */
    val oriPrice: String,
    /* 折扣价 */
    val disPrice: String,
    /* 商品对应的VIP天数 */
    val days: Int,
    /* 是否为试用商品 */
    val isTrial: Int = 0,
    /* 标签 */
    val flags: MutableList<String>,
    /* 商品图片 */
    val images: MutableList<String>,
    /* 额外信息，可为null */
    val extra: GoodsExtra?,
    /** 金额单位 */
    val unitSuffix: String = "",
    /* 折合单价 */
    val everyPrice: String?,
    /* 标签 */
    val tag: String?,
): Parcelable {
    // Parcelable members that the parcelize plugin would generate (the build has no Android Gradle plugin)
    override fun describeContents(): Int = 0

    /**
     * Strings and ints are written directly and both lists as string lists, in the same order as
     * the constructor parameters.
     */
    override fun writeToParcel(dest: Parcel, parcelFlags: Int) {
        dest.writeString(equityId); dest.writeString(goodsId); dest.writeString(goodsName); dest.writeString(price)
        dest.writeString(oriPrice); dest.writeString(disPrice); dest.writeInt(days); dest.writeInt(isTrial)
        // extra is written as a nested Parcelable, which also records a null so the reader gets
        // null back.
        dest.writeStringList(flags); dest.writeStringList(images); dest.writeParcelable(extra, parcelFlags)
        dest.writeString(unitSuffix); dest.writeString(everyPrice); dest.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipGoods> {
            // Reads values in the exact write order; each !! throws if the parcel held null for a
            // non-null field, while extra, everyPrice and tag may come back null. Both lists are
            // rebuilt as new ArrayLists.
            override fun createFromParcel(p: Parcel) = VipGoods(p.readString()!!, p.readString()!!, p.readString()!!,
                p.readString()!!, p.readString()!!, p.readString()!!, p.readInt(), p.readInt(), p.createStringArrayList()!!,
                p.createStringArrayList()!!, p.readParcelable(GoodsExtra::class.java.classLoader), p.readString()!!,
                p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<VipGoods>(size)
        }
    }
}
