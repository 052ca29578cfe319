/*
 * Implements ARouter's JSON serialization service under the route /service/json by passing each
 * conversion straight to fastjson's static JSON methods. It keeps no state, so init has nothing to
 * set up.
 */
package ai.syrezo.duling.retrofit.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    /**
     * Taking a Type instead of a Class lets callers parse into generic targets, such as a
     * ParameterizedType for a list of entities.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
