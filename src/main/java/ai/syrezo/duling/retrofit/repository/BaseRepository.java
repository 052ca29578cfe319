/*
 * Base class for the repositories, holding a private helper that unwraps a BaseEntity response: a
 * null or failed response becomes a NetworkErrorException error, a successful one with a null
 * result becomes FastNullException, and only a successful non-null result is emitted as a value.
 */
package ai.syrezo.duling.retrofit.repository;

import android.accounts.NetworkErrorException;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.retrofit.FastNullException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Description：基类数据仓库
 */
public abstract class BaseRepository {

    /**
     * 判空并截取data
     *
     * @param result obj类型，子类转换
     */
    @SuppressWarnings("All")
    private static <T> ObservableSource transformResult(BaseEntity<T> result)
            throws Exception {
        if (result == null) {
            return Observable.error(new NetworkErrorException());
        } else if (result.isSuccess()) {
            if (result.getResult() != null) {
                return Observable.just(result.getResult());
            } else {
                return Observable.error(new FastNullException());
            }
        } else {
            return Observable.error(new NetworkErrorException());
        }
    }
}
