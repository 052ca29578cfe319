// Stand-in for MNNKit (com.alibaba.android.mnnkit, not served by a registry): the callback of an
// asynchronous detector creation.
package com.alibaba.android.mnnkit.intf;

public interface InstanceCreatedListener<T> {

    void onSucceeded(T instance);

    void onFailed(int errno, Error error);
}
