// Stands in for RxLife (rxlife-rxjava3), which is not served: toMain(owner) hands results over on
// the main thread and drops the subscription once the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxLife's toMain gives an ObservableLife that offers only subscribe calls; this converter gives a
 * plain Observable, so more operators can still be chained after it.
 */
public class RxLife {

    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> Observable.defer(() -> {
            Lifecycle lifecycle = owner.getLifecycle();
            AtomicReference<Disposable> subscription = new AtomicReference<>();
            LifecycleEventObserver onDestroy = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subscription.get().dispose();
                }
            };
            Handler main = new Handler(Looper.getMainLooper());
            return upstream.observeOn(Schedulers.from(main::post))
                    .doOnSubscribe(d -> {
                        subscription.set(d);
                        lifecycle.addObserver(onDestroy);
                    })
                    .doFinally(() -> lifecycle.removeObserver(onDestroy));
        });
    }
}
