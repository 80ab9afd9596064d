/*
 * Carries one request lifecycle event to an OnResponseListener through the HandlerDelivery
 * singleton. A Messenger is built with prepare, given a command by start, response or finish, and
 * then sent with post. The posted Runnable reads the command and response fields only when it
 * runs, so changing them after post changes what gets delivered.
 */
package com.drateno.nohttp.rest;

import com.drateno.nohttp.HandlerDelivery;

/**
 * <p> Message model; </p>
 */
class Messenger<T> {

    /**
     * Callback
     */
    private final OnResponseListener<T> listener;
    /**
     * Message
     */
    private final int what;

    /**
     * The object to response
     */
    private Response<T> response;
    /**
     * Command object
     */
    private int command;

    private Messenger(int what, OnResponseListener<T> listener) {
        this.what = what;
        this.listener = listener;
    }

    static <T> Messenger<T> prepare(int what, OnResponseListener<T> listener) {
        return new Messenger<>(what, listener);
    }

    Messenger<T> start() {
        this.command = -1;
        return this;
    }

    Messenger<T> response(Response<T> response) {
        this.command = -2;
        this.response = response;
        return this;
    }

    Messenger<T> finish() {
        this.command = -3;
        return this;
    }

    /**
     * Without a listener nothing is posted at all.
     */
    void post() {
        if (listener == null)
            return;
        HandlerDelivery.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // A Messenger posted without start, response or finish keeps command at 0, which
                // matches no case, so no callback runs.
                switch (command) {
                    case -1: {
                        listener.onStart(what);
                        break;
                    }
                    case -2: {
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        break;
                    }
                    case -3: {
                        listener.onFinish(what);
                        break;
                    }
                }
            }
        });
    }

}
