/*
 * Fetches the work groups for a job as a List of WorkGroup beans. groupType is always sent as
 * "JOB_GROUP_RECEIVE" alongside punitId, pmuid and jobId, so callers cannot ask for another group
 * type.
 */
package com.meltevel.intellectualproperty.request;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.bean.job.WorkGroup;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.k;

public class WorkGroupApi {
    public static Observable<List<WorkGroup>> getWorkGroups(LifecycleOwner owner, String punitId, String pmuid, String jobId) {
        return k.p("getJobBusiWorkGroupList")
                .c("punitId", punitId)
                .c("pmuid", pmuid)
                .c("jobId", jobId)
                .c("groupType", "JOB_GROUP_RECEIVE")
                .i(WorkGroup.class);
    }
}
