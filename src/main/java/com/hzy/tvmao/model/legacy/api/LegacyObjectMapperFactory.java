package com.hzy.tvmao.model.legacy.api;

import com.c.a.c.y;

/**
 * Holds one shared y instance, created when the class loads. Every caller of i() gets the same
 * object.
 */
public class LegacyObjectMapperFactory {
    private static y _om;
    private static LegacyObjectMapperFactory _inst = new LegacyObjectMapperFactory();

    /**
     * 私有构造函数
     */
    private LegacyObjectMapperFactory() {
        _om = new y();
    }

    /**
     * 获取唯一实例
     */
    public static LegacyObjectMapperFactory i() {
        return _inst;
    }

    public y getObjectMapper() {
        return _om;
    }

}
