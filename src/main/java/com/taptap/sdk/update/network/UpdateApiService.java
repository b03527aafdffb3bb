/*
 * Declares a GET request to /app/v1/get-latest that sends the package name and app version code as
 * query parameters and hands the parsed ForceUpdateResult to a suspend callback.
 */
package com.taptap.sdk.update.network;

import coroutines.SuspendCallback;

import com.taptap.sdk.base.network.annotation.Module;
import com.taptap.sdk.retrofit2.http.GET;
import com.taptap.sdk.retrofit2.http.Query;
import com.taptap.sdk.update.bean.ForceUpdateResult;

@Module(name = "TapUpdate", version = "4.9.6")
public interface UpdateApiService {
    @GET("/app/v1/get-latest")
    Object checkForceUpdate(
            @Query(value = "identifier") String packageName,
            @Query(value = "app_version_code") int appVersionCode,
            SuspendCallback<? super ForceUpdateResult> callback
    );

}
