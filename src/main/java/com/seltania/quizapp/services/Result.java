/*
 * Callbacks through which ServicesFactory reports a request's outcome to its caller.
 */
package com.seltania.quizapp.services;

public interface Result {
    void onSuccess(int requestCode, String msg);

    void onFailure(int requestCode, String msg);

    void onEmptyResponse(String msg);
}
