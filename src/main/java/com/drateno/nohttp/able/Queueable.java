package com.drateno.nohttp.able;

import java.util.concurrent.BlockingQueue;

/**
 * <p>
 * A request can join the queue and give the queue of things, such as a request for the queue or remove the queue.
 * </p>
 */
public interface Queueable {

    /**
     * Request is in the queue.
     *
     * @return true : is to perform a request in the queue;otherwise, false.
     */
    boolean inQueue();

    /**
     * Give request to queue.
     *
     * @param queue request queue.
     */
    void setQueue(BlockingQueue<?> queue);

}
