package com.dallatia.company.global;

/**
 * @description 数据储存类
 */
public class AbAppData {
}
