/*
 * Retrofit interface for the API server; both calls return Observables of ServerResponse for
 * DataMapper to unwrap.
 */
package com.mitatix.shell_library.logic;

import com.mitatix.shell_library.model.Data;
import com.mitatix.shell_library.model.PushRequest;
import com.mitatix.shell_library.model.ServerResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * The API server's calls, relative to ServerUrlConfig.ApiUrlConfig.baseUrl.
 */
public interface ServerAPI {

    /**
     * The project's widgets, effects and app versions, for mode "production" or "qa".
     */
    @GET("/data")
    Observable<ServerResponse<Data>> getServerData(@Query("pid") int pid, @Query("mode") String mode,
                                                   @Query("language") String language);

    /**
     * The whole PushRequest is sent as the request body.
     */
    @POST("/push")
    Observable<ServerResponse<String>> registerForPush(@Body PushRequest pushRequest);
}
