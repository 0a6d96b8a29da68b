/*
 * Declares an empty public class with no fields or methods.
 */
package com.dallatia.company.zixing;

public class A {
}
