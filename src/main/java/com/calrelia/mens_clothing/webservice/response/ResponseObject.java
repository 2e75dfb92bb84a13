package com.calrelia.mens_clothing.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every backend answer: a success flag, a message and the payload.
 */
public class ResponseObject<T> {
    /**
     * A missing key leaves false.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /**
     * Gson fills data only when given the full generic type, such as a Retrofit method's declared
     * return type.
     */
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
