package com.renbefen.cwert;

/**
 * 用于触发 DataBinding 生成的 Java 文件
 *
 */
public class DataBindingTriggerClass {
}
