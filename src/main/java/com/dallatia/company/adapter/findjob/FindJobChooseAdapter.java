/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.dallatia.company.adapter.findjob;

public class FindJobChooseAdapter {

}
