/*
 * Builds the startup task list for the update module: one task named UpdateInitializeTask for the
 * update initialize class, given false, 0 and a set holding the gid and db initialize task names.
 */
package com.taptap.sdk.initialize;

import collections.SetFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk_tap_update
 */
public final class Sdk_tap_update_TaskFactory {

    /**
     * Each call returns a new list, so callers can add to it without affecting other calls.
     */
    public final List<com.taptap.sdk.startup.task.Task> create() {
        List<com.taptap.sdk.startup.task.Task> tasks =
        new ArrayList<com.taptap.sdk.startup.task.Task>();        
        tasks.add(
            new com.taptap.sdk.startup.task.Task(
                "UpdateInitializeTask",
                com.taptap.sdk.update.internal.UpdateInitializeTask.class,
                false,
                0, SetFactory.of (
                            
                        
                    "com.taptap.sdk.gid.GidInitializeTask",
                    "com.taptap.sdk.db.DBInitializeTask"
                    )                ));
        return tasks;
    }

}
