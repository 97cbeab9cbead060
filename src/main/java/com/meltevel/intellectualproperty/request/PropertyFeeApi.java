/*
 * Wraps the paid-fee bill requests, both declared to yield Lists. Boolean flags go out as numbers,
 * and in getPaidFees a value of -1 marks an id the caller leaves unset.
 */
package com.meltevel.intellectualproperty.request;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFeeChargeDetail;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.k;

public class PropertyFeeApi {

    public static Observable<List<PropertyFeeChargeDetail>> getPaidFeeChargeDetails(LifecycleOwner owner, String punitId, String pmuid, long burId, boolean isPay) {
        // isPay is sent as an int: true becomes 1 and false becomes 0. burId is always added here,
        // with no -1 check.
        return k.p("getPunitFeeBillPaidDetail")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("burId", burId)
                .c("isPay", isPay ? 1 : 0)
                .i(PropertyFeeChargeDetail.class);
    }

    public static Observable<List<PropertyFee>> getPaidFees(LifecycleOwner owner, String punitId, String pmuid, long buId, long bueId, long burId, boolean isPay, int page) {
        // Each of buId, bueId and burId goes through d with a flag that is false only for -1. For
        // example, buId = -1 gives d("buId", -1, false), while burId = 7 gives a true flag. isPay
        // again becomes 1 or 0, and page is passed as given.
        return k.p("getPunitFeeBillPaid")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .d("buId", buId, buId != -1)
                .d("bueId", bueId, bueId != -1)
                .d("burId", burId, burId != -1)
                .c("isPay", isPay ? 1 : 0)
                .c("page", page)
                .i(PropertyFee.class);
    }
}
