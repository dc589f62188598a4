/*
 * Callback contract receiving a Reactive Streams Subscription, items of type T, and errors.
 */
package org.bravelin;

import org.reactivestreams.Subscription;

public interface Observer<T> {
    void onSubscribe(Subscription subscription);
    void onNext(T item);
    void onError(Throwable throwable);
}
