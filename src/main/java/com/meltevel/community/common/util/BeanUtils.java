/*
 * Deep-copies an object by serialising it to JSON with fastjson and parsing it back as the target
 * class; a null source gives null.
 */
package com.meltevel.community.common.util;

import com.alibaba.fastjson.JSON;

/**
 * 对象深拷贝（经 JSON 序列化）
 */
public class BeanUtils {

    public static <T> T copy(Object source, Class<T> clazz) {
        if (source == null)
            return null;
        return JSON.parseObject(JSON.toJSONString(source), clazz);
    }
}
