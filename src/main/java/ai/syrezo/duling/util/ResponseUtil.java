/*
 * Unwraps BaseEntity replies: getResponseResult returns the result only when the code equals
 * HttpBusinessCode.CODE_20000's code, and needBindPhone tests for CODE_40018's code; a null entity
 * gives null and false.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.constant.HttpBusinessCode;

import com.aries.library.fast.entity.BaseEntity;

public class ResponseUtil {

    public static <T> T getResponseResult(BaseEntity<T> entity) {
        if (entity == null) return null;
        if (entity.getCode() == HttpBusinessCode.CODE_20000.code) {
            return entity.getResult();
        }
        return null;
    }

    public static <T> boolean needBindPhone(BaseEntity<T> entity) {
        if (entity == null) return false;
        return entity.getCode() == HttpBusinessCode.CODE_40018.code;
    }
}
