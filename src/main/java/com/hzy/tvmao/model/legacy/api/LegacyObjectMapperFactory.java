package com.hzy.tvmao.model.legacy.api;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds one shared ObjectMapper instance, created when the class loads. Every caller of i() gets the same
 * object.
 */
public class LegacyObjectMapperFactory {
    private static ObjectMapper _om;
    private static LegacyObjectMapperFactory _inst = new LegacyObjectMapperFactory();

    /**
     * 私有构造函数
     */
    private LegacyObjectMapperFactory() {
        _om = new ObjectMapper();
    }

    /**
     * 获取唯一实例
     */
    public static LegacyObjectMapperFactory i() {
        return _inst;
    }

    public ObjectMapper getObjectMapper() {
        return _om;
    }

}
