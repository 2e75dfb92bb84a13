package settings;

import com.calrelia.mens_clothing.data.model.InitData;
import com.calrelia.mens_clothing.data.model.datamodel.User;
import com.calrelia.mens_clothing.webservice.response.ResponseObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The app's backend API (Retrofit), relative to the base_url string resource.
 */
public interface SettingsHolder {

    /**
     * The paths are relative, so Retrofit needs a base URL that ends with a slash.
     */
    @GET("init")
    Observable<ResponseObject<InitData>> getInitData();

    /**
     * The user is sent as the request body, serialized by the Retrofit converter.
     */
    @POST("register")
    Observable<ResponseObject<Object>> registerUser(@Body User user);

    /**
     * Reports the notification state of the device with this token (1 enabled, 0 disabled).
     */
    @FormUrlEncoded
    @POST("notification")
    Observable<ResponseObject<Object>> sendNotificationState(@Field("token") String token, @Field("state") int state);
}
