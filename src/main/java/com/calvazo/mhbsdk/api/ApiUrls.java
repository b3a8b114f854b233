package com.calvazo.mhbsdk.api;

/**
 * 服務網址 (the SDK's URLs are held, hidden, by StringDecoder; which of its fields is which is not known)
 */
public final class ApiUrls {
    public static final String DATA_DOWNLOAD_STATEMENT = StringDecoder.string9;
}
