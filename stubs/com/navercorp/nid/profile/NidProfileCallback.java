/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): how a profile call ends. */
package com.navercorp.nid.profile;

public interface NidProfileCallback<T> {
    void onSuccess(T result);

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
