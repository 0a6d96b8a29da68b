package com.dallatia.company.bean;

/**
 * Placeholder row of the lists that bind nothing from their items.
 */
public class TestBean {
}
